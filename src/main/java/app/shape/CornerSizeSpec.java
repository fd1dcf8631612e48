/*
 * Immutable corner override that ShapeAppearanceBuilder holds per corner, for example count 1 with
 * AbsoluteCornerSize(9).
 */
package app.shape;

/**
 * A corner's size override: how many per-state entries it has and the size used by default.
 */
public final class CornerSizeSpec {
	public final int count;
	public final CornerSize defaultSize;

	public CornerSizeSpec(int count, CornerSize defaultSize) {
		this.count = count;
		this.defaultSize = defaultSize;
	}
}
