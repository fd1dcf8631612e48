package app.shape;

import corners.CornerTreatment;

/**
 * Draws a rounded corner. See {@link CornerTreatment}.
 */
public final class RoundedCornerTreatment extends CornerTreatment {

    @Override
    public final void getCornerPath(
            ShapePath shapePath,
            float interpolation,
            float radius) {
        // interpolation scales the radius, so 0 collapses the corner to a point.
        radius = radius * interpolation;
        shapePath.reset(radius, 180.0F, 90.0F);
        // A quarter circle from (0, radius) to (radius, 0) around (radius, radius).
        shapePath.addArc(0.0F, 0.0F, 2 * radius, 2 * radius, 180.0F, 90.0F);
    }
}
