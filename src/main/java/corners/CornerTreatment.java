package corners;

import app.shape.ShapePath;

/**
 * Draws one corner of a shape.
 */
public abstract class CornerTreatment {
	/**
	 * Draws the corner into shapePath, with radius scaled by interpolation (0 to 1).
	 */
	public abstract void getCornerPath(ShapePath shapePath, float interpolation, float radius);
}
