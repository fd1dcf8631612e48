/*
 * Gathers state sets and their shapes in two parallel arrays, and tracks a default shape and four
 * optional corner overrides; reset must run before addState, since the arrays are null until then.
 */
package app.shape;

import java.util.Arrays;

/**
 * Collects the per-state shapes and corner overrides of a {@link ShapeStateList}.
 */
public final class ShapeAppearanceBuilder {
    public int stateCount;
    public int[][] stateSets;
    public ShapeAppearanceModel[] shapes;
    /** The shape of the first state, or of the last state without states. */
    public ShapeAppearanceModel defaultShape;
    public CornerSizeSpec topLeftCorner;
    public CornerSizeSpec topRightCorner;
    public CornerSizeSpec bottomRightCorner;
    public CornerSizeSpec bottomLeftCorner;

    /** Drops every state and override, leaving room for ten states. */
    public void reset() {
        stateCount = 0;
        stateSets = new int[10][];
        shapes = new ShapeAppearanceModel[10];
        defaultShape = null;
        topLeftCorner = null;
        topRightCorner = null;
        bottomRightCorner = null;
        bottomLeftCorner = null;
    }

    public void addState(int[] stateSet, ShapeAppearanceModel shape) {
        // The first state always becomes the default, and any later state with an empty set
        // replaces it.
        if (stateCount == 0 || stateSet.length == 0) {
            defaultShape = shape;
        }
        // Grows both arrays together by ten once they are full: the eleventh state turns length 10
        // into 20.
        if (stateCount >= stateSets.length) {
            stateSets = Arrays.copyOf(stateSets, stateCount + 10);
            shapes = Arrays.copyOf(shapes, stateCount + 10);
        }
        stateSets[stateCount] = stateSet;
        shapes[stateCount] = shape;
        stateCount++;
    }
}
