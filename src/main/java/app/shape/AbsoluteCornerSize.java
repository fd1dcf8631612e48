/*
 * Corner size that ignores the bounds and returns the fixed pixel size it was built with.
 * Equality, hash and text form all come from that one float.
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * A {@link CornerSize} with a fixed size in pixels.
 */
public final class AbsoluteCornerSize implements CornerSize {
	public final float size;

	public AbsoluteCornerSize(float size) {
		this.size = size;
	}

	@Override
	public final float getCornerSize(RectF bounds) {
		return size;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AbsoluteCornerSize)) {
			return false;
		}

		AbsoluteCornerSize that = (AbsoluteCornerSize) o;

		return size == that.size;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] {size});
	}

	@Override
	public final String toString() {
		// For example, a size of 8 gives "8.0px".
		return size + "px";
	}
}
