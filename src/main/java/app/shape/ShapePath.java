/*
 * Records a shape outline as a platform Path and tracks its current end point by hand, so callers
 * can read where the last line or arc stopped.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * A path of a shape's edge or corner. It keeps its start, its current end point, the arc angles
 * it was started with and the drawn path.
 */
public final class ShapePath {
	public final Path path = new Path();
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
		// rewind clears the path but keeps its allocated storage for reuse.
		path.rewind();
		path.moveTo(startX, startY);
	}

	public void lineTo(float x, float y) {
		endX = x;
		endY = y;
		path.lineTo(x, y);
	}

	/**
	 * Draws an arc of the oval in the given bounds from the end point, angles in degrees clockwise
	 * from the positive x axis, and moves the end point to the arc's end.
	 */
	public void addArc(float left, float top, float right, float bottom, float startAngle,
			float sweepAngle) {
		// With forceMoveTo false, arcTo joins the previous end to the arc's start with a straight
		// line.
		path.arcTo(new RectF(left, top, right, bottom), startAngle, sweepAngle, false);
		double end = Math.toRadians(startAngle + sweepAngle);
		// The end point lies on the oval at the centre plus the half-width times the cosine; for
		// example, bounds 0,0,10,10 with start 180 and sweep 90 end at 270 degrees, giving (5, 0).
		endX = (float) ((left + right) / 2 + (right - left) / 2 * Math.cos(end));
		endY = (float) ((top + bottom) / 2 + (bottom - top) / 2 * Math.sin(end));
	}
}
