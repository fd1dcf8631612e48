/*
 * Holds a float value together with an int code for its kind.
 */
package app.shape;

public final class DimensionValue {
    public final int type;
    public final float value;

    public DimensionValue(int type, float value) {
        this.type = type;
        this.value = value;
    }
}
