// Stand-in for com.google.android.material.shape.ShapePath.ShadowCompatOperation: draws part of a shape's shadow.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Drawable2 {
    public abstract void draw(Matrix transform, ShadowPainter painter, int shadowElevation, Canvas canvas);
}
