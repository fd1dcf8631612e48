package app.shape;

/**
 * A path of a shape's edge or corner. It keeps its start, its current end point and the arc
 * angles it was started with.
 */
public final class ShapePath {
	public float startX;
	public float startY;
	public float endX;
	public float endY;
	public float startAngle;
	public float sweepAngle;

	/**
	 * Starts a new path at (0, startY).
	 */
	public void reset(float startY, float startAngle, float sweepAngle) {
		this.startX = 0;
		this.startY = startY;
		this.endX = 0;
		this.endY = startY;
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
	}

	public void lineTo(float x, float y) {
		endX = x;
		endY = y;
	}
}
