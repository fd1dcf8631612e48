/*
 * Attribute arrays for obtainStyledAttributes: in SHAPE_STATE_ITEM, index 0 is the appearance and
 * index 1 the overlay.
 */
package styleable;

import biz.talronix.imageconverter.R;

/**
 * The attributes read from the items of shape and size state lists.
 */
public final class ShapeStyleable {
	public static final int[] SHAPE_STATE_ITEM = {R.attr.shapeAppearance, R.attr.shapeAppearanceOverlay};
	public static final int[] SIZE_STATE_ITEM = {R.attr.widthChange};
}
