// Stand-in for com.google.android.material.shape.ShapePath: a path built of arc operations, with the shadow operations that follow them.
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public class PathBuilder {
    public float startX, startY;
    /** the path's current end point */
    public float centerX, centerY;
    /** the current shadow angle, and the one the path ends on */
    public float angle, endShadowAngle;
    public final ArrayList<ArcSegment> edges = new ArrayList<>();
    public final ArrayList<Drawable2> pathOps = new ArrayList<>();

    /** Starts again at (0, startY), with the shadow turning from startShadowAngle by shadowSweep. */
    public void moveTo(float startY, float startShadowAngle, float shadowSweep) {
        startX = 0f;
        this.startY = startY;
        centerX = 0f;
        centerY = startY;
        angle = startShadowAngle;
        endShadowAngle = (startShadowAngle + shadowSweep) % 360f;
        edges.clear();
        pathOps.clear();
    }

    /** Turns the shadow to targetAngle, with a connecting corner shadow when the turn is 180 degrees or less. */
    public void setRotation(float targetAngle) {
        if (angle == targetAngle) {
            return;
        }
        float sweep = (targetAngle - angle + 360f) % 360f;
        if (sweep > 180f) {
            return;
        }
        ArcSegment corner = new ArcSegment(centerX, centerY, centerX, centerY);
        corner.startAngle = angle;
        corner.sweepAngle = sweep;
        pathOps.add(new ArcEdge(corner));
        angle = targetAngle;
    }

    public void applyToPath(Matrix transform, Path path) {
        for (ArcSegment edge : edges) {
            edge.applyToPath(transform, path);
        }
    }
}
