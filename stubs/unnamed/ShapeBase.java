// Stand-in for com.google.android.material.shape.CornerTreatment: draws one corner of a shape into a PathBuilder.
package unnamed;

public abstract class ShapeBase {
    /** The corner at the top left, for a corner of the radius scaled by interpolation (0 to 1). */
    public abstract void drawArc(PathBuilder builder, float interpolation, float radius);
}
