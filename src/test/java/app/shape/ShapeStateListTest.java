/*
 * Robolectric tests of the shape state list: parsing a selector from styled attributes, folding
 * corner overrides into one shape, growing the builder arrays while parsing size items, and
 * drawing a rounded corner.
 */
package app.shape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.PathMeasure;
import android.util.Xml;

import biz.talronix.imageconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import styleable.ShapeStyleable;

import tasks.ValueTask;

@RunWith(RobolectricTestRunner.class)
public class ShapeStateListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the top-left size with null bounds; the shapes built here use absolute sizes from
     * styles or from AbsoluteCornerSize.
     */
    private static float topLeft(ShapeAppearanceModel shape) {
        return shape.topLeftCornerSize.getCornerSize(null);
    }

    @Test
    public void fromAttributesParsesSelectorIntoStates() {
        TypedArray attributes = context.obtainStyledAttributes(R.style.ShapeStates,
                ShapeStyleable.SHAPE_STATE_ITEM);
        // Parses the resource named by attribute index 0, shapeAppearance.
        ShapeStateList list = ShapeStateList.fromAttributes(context, attributes, 0);

        // Expects two items: an empty state set with corner 4, which as the first state is the
        // default, and a pressed state with corner 12.
        assertEquals(2, list.stateCount);
        assertSame(list.shapes[0], list.defaultShape);
        assertArrayEquals(new int[0], list.stateSets[0]);
        assertArrayEquals(new int[] {android.R.attr.state_pressed}, list.stateSets[1]);
        assertEquals(4f, topLeft(list.shapes[0]), 0f);
        assertEquals(12f, topLeft(list.shapes[1]), 0f);
        // The two differing states make the list complex, yet toShape still returns the default
        // shape.
        assertTrue(list.isComplex());
        assertSame(list.defaultShape, list.toShape());
        // The second attribute names a style, no xml resource.
        assertNull(ShapeStateList.fromAttributes(context, attributes, 1));
        attributes.recycle();
    }

    @Test
    public void fromAttributesGivesNullForRootThatIsNoSelector() {
        TypedArray attributes = context.obtainStyledAttributes(R.style.ShapeNotSelector,
                ShapeStyleable.SHAPE_STATE_ITEM);
        // A resource whose root tag is not a selector yields null rather than an empty list.
        assertNull(ShapeStateList.fromAttributes(context, attributes, 0));
        attributes.recycle();
    }

    @Test
    public void toShapeAppliesCornerOverridesOverOneState() {
        ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder();
        builder.reset();
        // ShapeSmall alone sets every corner to 4 through ShapeAppearanceModel.builder.
        builder.addState(new int[0],
                ShapeAppearanceModel.builder(context, R.style.ShapeSmall, 0, null).build());
        // Overrides only the top-left corner, whose size 9 must replace 4 while bottom-right keeps
        // 4.
        builder.topLeftCorner = new CornerSizeSpec(1, new AbsoluteCornerSize(9));
        ShapeStateList list = new ShapeStateList(builder);

        // A single state is not complex.
        assertFalse(list.isComplex());
        ShapeAppearanceModel shape = list.toShape();
        assertEquals(9f, topLeft(shape), 0f);
        assertEquals(4f, shape.bottomRightCornerSize.getCornerSize(null), 0f);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void parseItemsReadsPixelsAndFractionsAndGrowsByTen() throws Exception {
        ShapeStateListBuilder builder = new ShapeStateListBuilder();
        // The arrays start at length 1, so the second item must grow them, and the test expects 1
        // + 10 = 11.
        builder.stateSets = new int[1][];
        builder.values = new ValueTask[1];
        XmlResourceParser parser = context.getResources().getXml(R.xml.size_states);
        // Advances to the first start tag, the root element, before its items are parsed.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        builder.parseItems(context, parser, Xml.asAttributeSet(parser), context.getTheme());

        assertEquals(2, builder.count);
        assertEquals(11, builder.stateSets.length);
        assertEquals(11, builder.values.length);
        // The first item is the default value, and each value is a ValueTask holding a
        // DimensionValue.
        assertSame(builder.values[0], builder.defaultValue);
        DimensionValue width = (DimensionValue) builder.values[0].value;
        assertEquals(2, width.type);
        assertEquals(16f, width.value, 0f);
        DimensionValue fraction = (DimensionValue) builder.values[1].value;
        assertEquals(1, fraction.type);
        assertEquals(0.5f, fraction.value, 0f);
        assertArrayEquals(new int[] {android.R.attr.state_pressed}, builder.stateSets[1]);
    }

    @Test
    public void roundedCornerIsAnArcOfScaledRadius() {
        ShapePath path = new ShapePath();
        // Interpolation 0.5 scales radius 10 to 5, so the corner starts at (0, 5) and ends at (5,
        // 0).
        new RoundedCornerTreatment().getCornerPath(path, 0.5f, 10f);
        assertEquals(5f, path.startY, 0f);
        assertEquals(5f, path.endX, 0.0001f);
        assertEquals(0f, path.endY, 0.0001f);
        // A quarter circle of radius 5 around (5, 5), not a straight cut from (0, 5) to (5, 0).
        PathMeasure measure = new PathMeasure(path.path, false);
        float[] middle = new float[2];
        measure.getPosTan(measure.getLength() / 2, middle, null);
        assertEquals(5f, Math.hypot(middle[0] - 5f, middle[1] - 5f), 0.01f);
    }
}
