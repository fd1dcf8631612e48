/*
 * Builds immutable four-corner shapes: builder resolves one size from an overlay style, an
 * appearance style and a fallback, and gives it to all four corners; toBuilder copies the corners
 * back out so that a changed copy can be built.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;

import biz.talronix.imageconverter.R;

/**
 * A shape's four corner sizes.
 */
public final class ShapeAppearanceModel {
	public final CornerSize topLeftCornerSize;
	public final CornerSize topRightCornerSize;
	public final CornerSize bottomRightCornerSize;
	public final CornerSize bottomLeftCornerSize;

	public ShapeAppearanceModel(ShapeAppearanceModelBuilder builder) {
		topLeftCornerSize = builder.topLeftCornerSize;
		topRightCornerSize = builder.topRightCornerSize;
		bottomRightCornerSize = builder.bottomRightCornerSize;
		bottomLeftCornerSize = builder.bottomLeftCornerSize;
	}

	/**
	 * A builder whose corners take the cornerSize of the overlay style, else of the appearance
	 * style, else defaultCornerSize. A style id of 0 means no style.
	 */
	public static ShapeAppearanceModelBuilder builder(
			Context context, int shapeAppearanceResId, int overlayResId, CornerSize defaultCornerSize) {
		// The inner call resolves the appearance style first, and its result becomes the overlay's
		// fallback, so an overlay cornerSize wins; for example, appearance 4 and overlay 12 give
		// 12.
		CornerSize size = cornerSize(context, overlayResId,
				cornerSize(context, shapeAppearanceResId, defaultCornerSize));
		ShapeAppearanceModelBuilder builder = new ShapeAppearanceModelBuilder();
		builder.topLeftCornerSize = builder.topRightCornerSize = size;
		builder.bottomRightCornerSize = builder.bottomLeftCornerSize = size;
		return builder;
	}

	private static CornerSize cornerSize(Context context, int styleResId, CornerSize fallback) {
		// Id 0 skips reading attributes and returns the fallback, which may be null.
		if (styleResId == 0) {
			return fallback;
		}
		TypedArray a = context.obtainStyledAttributes(styleResId, new int[] {R.attr.cornerSize});
		CornerSize size = a.hasValue(0) ? new AbsoluteCornerSize(a.getDimension(0, 0)) : fallback;
		// Recycled once the value is taken, since only the float is kept in the new size.
		a.recycle();
		return size;
	}

	public ShapeAppearanceModelBuilder toBuilder() {
		ShapeAppearanceModelBuilder builder = new ShapeAppearanceModelBuilder();
		builder.topLeftCornerSize = topLeftCornerSize;
		builder.topRightCornerSize = topRightCornerSize;
		builder.bottomRightCornerSize = bottomRightCornerSize;
		builder.bottomLeftCornerSize = bottomLeftCornerSize;
		return builder;
	}
}
