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
        double sin = Math.sin(Math.toRadians(90.0F));
        double rd = radius;
        // sin(90°) is 1 and sin(0°) is 0, so the line ends at (radius, 0).
        float x = (float) (sin * rd);
        float y = (float) (Math.sin(Math.toRadians(0.0F)) * rd);
        shapePath.lineTo(x, y);
    }
}
