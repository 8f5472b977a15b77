/*
 * Adds a 90° arc starting at 180° to the path builder. The arc's bounding square runs from 0 to 2
 * × radius × interpolation. The builder's heading is set to 270° and its current point to the
 * arc's end.
 */
package unnamed;

public final class ArcShape extends ShapeBase {
    @Override
    public final void drawArc(PathBuilder builder, float interpolation, float radius) {
        builder.moveTo(radius * interpolation, 180.0F, 90.0F);
        float right = radius * 2.0F * interpolation;
        ArcSegment segment = new ArcSegment(0.0F, 0.0F, right, right);
        segment.startAngle = 180.0F;
        segment.sweepAngle = 90.0F;
        builder.edges.add(segment);
        ArcEdge edge = new ArcEdge(segment);
        builder.setRotation(180.0F);
        builder.pathOps.add(edge);

        builder.angle = 270.0F;
        float center = (0.0F + right) * 0.5F;
        float halfSize = (right - 0.0F) / 2.0F;
        // At 270°, cos is about 0 and sin is -1, so the end point is (center, 0). For example,
        // right = 20 gives (10, 0).
        builder.centerX = (float) Math.cos(Math.toRadians(270.0)) * halfSize + center;
        builder.centerY = halfSize * (float) Math.sin(Math.toRadians(270.0)) + center;
    }
}
