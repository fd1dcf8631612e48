/*
 * Mutable corner-size holder; build hands itself to the model constructor, which copies the four
 * references, so later edits leave built models unchanged.
 */
package app.shape;

/**
 * Collects the four corner sizes of a {@link ShapeAppearanceModel}.
 */
public final class ShapeAppearanceModelBuilder {
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;

    public ShapeAppearanceModel build() {
        return new ShapeAppearanceModel(this);
    }
}
