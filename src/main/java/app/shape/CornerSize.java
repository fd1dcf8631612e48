/*
 * Computes one corner's size from the shape's bounds; ShapeAppearanceModel keeps one per corner.
 */
package app.shape;

import android.graphics.RectF;

/**
 * The size of a shape's corner, given the shape's bounds.
 */
public interface CornerSize {
	float getCornerSize(RectF bounds);
}
