/*
 * Loads a shape that depends on view state from an xml resource. fromAttributes resolves the
 * resource, parses a selector root with parseItems and wraps the filled ShapeAppearanceBuilder.
 * When nothing is parsed it returns null instead. toShape puts any per-corner default sizes on top
 * of the default shape. isComplex reports whether more than one state or corner variant exists.
 */
package app.shape;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import biz.talronix.imageconverter.R;

import java.io.IOException;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ShapeStateList
{
	public final int stateCount;
	public final CornerSizeSpec bottomLeftCorner;
	public final CornerSizeSpec bottomRightCorner;
	public final ShapeAppearanceModel defaultShape;
	public final int[][] stateSets;
	public final ShapeAppearanceModel[] shapes;
	public final CornerSizeSpec topLeftCorner;
	public final CornerSizeSpec topRightCorner;

	public ShapeStateList(ShapeAppearanceBuilder builder)
	{
		stateCount = builder.stateCount;
		defaultShape = builder.defaultShape;
		stateSets = builder.stateSets;
		shapes = builder.shapes;
		topLeftCorner = builder.topLeftCorner;
		topRightCorner = builder.topRightCorner;
		bottomRightCorner = builder.bottomRightCorner;
		bottomLeftCorner = builder.bottomLeftCorner;
	}

	/**
	 * For each item, builds a model from its shapeAppearance and overlay references, with unset
	 * corners falling back to a 0px size. It then registers that model under the item's state set.
	 * The attrs must be the parser's attribute view, so that they follow the tag the parser is on.
	 */
	public static void parseItems(
			ShapeAppearanceBuilder builder,
			Context context,
			XmlResourceParser parser,
			AttributeSet attrs,
			Resources.Theme theme)
					throws IOException, XmlPullParserException
	{
		// Items are one level below the current tag. The loop ends at END_DOCUMENT or at an
		// END_TAG above the item depth.
		int depth = parser.getDepth() + 1;
		for( ; ; )
		{
			int next = parser.next();
			if( next == XmlPullParser.END_DOCUMENT
					|| ((parser.getDepth() < depth) && next == XmlPullParser.END_TAG) )
			{
				break;
			}
			// Only item start tags at the item depth are read, and deeper tags are skipped.
			if( next == XmlPullParser.START_TAG
					&& parser.getDepth() <= depth
					&& parser.getName().equals("item") )
			{

				Resources resources = context.getResources();
				int[] iArr = styleable.ShapeStyleable.SHAPE_STATE_ITEM;
				TypedArray typedArrayObtainAttributes;
				// With no theme, the attributes are read from plain resources, so theme attribute
				// references are not resolved.
				if( theme == null )
				{
					typedArrayObtainAttributes = resources.obtainAttributes( attrs, iArr );
				} else
				{
					typedArrayObtainAttributes = theme.obtainStyledAttributes( attrs, iArr, 0, 0 );
				}
				// The attributes at indices 0 and 1 give the two style resource ids, or 0 when
				// they are absent.
				ShapeAppearanceModel shapeAppearanceModelA =
						ShapeAppearanceModel
								.builder( context,
										typedArrayObtainAttributes.getResourceId( 0, 0 ),
										typedArrayObtainAttributes.getResourceId( 1, 0 ),
										new AbsoluteCornerSize( 0 ) )
								.build();
				// The typed array is recycled once both ids are read, and it must not be used
				// afterwards.
				typedArrayObtainAttributes.recycle();
				int attributeCount = attrs.getAttributeCount();
				int[] iArr2 = new int[ attributeCount ];
				int i2 = 0;
				// Every attribute except the two shape references becomes a state entry. Its id is
				// kept when its boolean value is true and negated when false, so pressed true
				// gives +id and pressed false gives -id.
				for( int i3 = 0; i3 < attributeCount; i3++ )
				{
					int attributeNameResource = attrs.getAttributeNameResource( i3 );
					if( attributeNameResource != R.attr.shapeAppearance
							&& attributeNameResource != R.attr.shapeAppearanceOverlay )
					{
						int i4 = i2 + 1;
						if( !attrs.getAttributeBooleanValue( i3, false ) )
						{
							attributeNameResource = -attributeNameResource;
						}
						iArr2[ i2 ] = attributeNameResource;
						i2 = i4;
					}
				}
				// trimStateSet cuts the array down to the i2 filled entries.
				builder.addState( StateSet.trimStateSet( iArr2, i2 ), shapeAppearanceModelA );
			}
		}
	}

	/**
	 * Returns null when index i holds no resource or a non-xml resource, or when parsing adds no
	 * items.
	 */
	public static ShapeStateList fromAttributes( Context context, TypedArray typedArray, int i )
	{
		int resourceId = typedArray.getResourceId( i, 0 );
		if( resourceId != 0 && Objects.equals( context.getResources().getResourceTypeName( resourceId ), "xml" ) )
		{
			ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder();
			shapeAppearanceBuilder.reset();
			try
			{
				XmlResourceParser xml = context.getResources().getXml( resourceId );
				try
				{
					AttributeSet attributeSetAsAttributeSet = Xml.asAttributeSet( xml );
					while( true )
					{
						int next = xml.next();
						// Events before the first start tag are skipped. A document with no start
						// tag throws, and the outer catch turns that into a null result.
						if( next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT )
						{
							continue;
						}
						if( next != XmlPullParser.START_TAG )
						{
							throw new XmlPullParserException( "No start tag found" );
						}
						// Items are parsed only under a selector root. Any other root adds no
						// items and is left to the stateCount check.
						if( xml.getName().equals( "selector" ) )
						{
							parseItems( shapeAppearanceBuilder, context, xml, attributeSetAsAttributeSet, context.getTheme() );
						}
						break;
					}
				}
				catch( Throwable th )
				{
					// On any failure the parser is closed before the rethrow. An error from
					// closing is attached as suppressed, so the first error stays the one
					// reported.
					if( xml != null )
					{
						try
						{
							xml.close();
						}
						catch( Throwable th2 )
						{
							th.addSuppressed( th2 );
						}
					}
					throw th;
				}
				xml.close();
			}
			catch(
					XmlPullParserException |
							IOException |
					Resources.NotFoundException unused )
			{
				// Parse, io and missing-resource failures are swallowed and the builder is reset.
				// The stateCount check below then decides the result.
				shapeAppearanceBuilder.reset();
			}
			if( shapeAppearanceBuilder.stateCount != 0 )
			{
				return new ShapeStateList( shapeAppearanceBuilder );
			}
		}
		return null;
	}

	/**
	 * Returns the default shape unchanged when no corner spec is set. Otherwise it copies the
	 * shape into a builder and replaces only the corners that have a spec with that spec's default
	 * size.
	 */
	public final ShapeAppearanceModel toShape()
	{
		ShapeAppearanceModel shapeAppearanceModel = this.defaultShape;
		CornerSizeSpec corner = this.bottomLeftCorner;
		CornerSizeSpec corner2 = this.bottomRightCorner;
		CornerSizeSpec corner3 = this.topRightCorner;
		CornerSizeSpec corner4 = this.topLeftCorner;
		if( corner4 == null
				&& corner3 == null
				&& corner2 == null
				&& corner == null )
		{
			return shapeAppearanceModel;
		}
		ShapeAppearanceModelBuilder shapeAppearanceModelBuilderF = shapeAppearanceModel.toBuilder();
		if( corner4 != null )
		{
			shapeAppearanceModelBuilderF.topLeftCornerSize = corner4.defaultSize;
		}
		if( corner3 != null )
		{
			shapeAppearanceModelBuilderF.topRightCornerSize = corner3.defaultSize;
		}
		if( corner2 != null )
		{
			shapeAppearanceModelBuilderF.bottomRightCornerSize = corner2.defaultSize;
		}
		if( corner != null )
		{
			shapeAppearanceModelBuilderF.bottomLeftCornerSize = corner.defaultSize;
		}
		return shapeAppearanceModelBuilderF.build();
	}

	/**
	 * True when there is more than one state or any corner spec that is present has a count above
	 * 1. For example, stateCount 1 with only a topRight count of 2 gives true, while stateCount 1
	 * with all corners null gives false.
	 */
	public final boolean isComplex()
	{

		if( this.stateCount <= 1 )
		{
			CornerSizeSpec corner = this.topLeftCorner;
			if( (corner == null || corner.count <= 1)
					&& ((corner = this.topRightCorner) == null || corner.count <= 1)
					&& ((corner = this.bottomRightCorner) == null || corner.count <= 1) )
			{
				corner = this.bottomLeftCorner;
				return corner != null && corner.count > 1;
			}
		}
		return true;
	}
}
