// Stand-in for com.google.android.material.shape.ShapePath.ArcShadowOperation: the shadow along an arc, a ring fading out from its edge.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class ArcEdge extends Drawable2 {
    public final ArcSegment segment;

    public ArcEdge(ArcSegment segment) {
        this.segment = segment;
    }

    @Override
    public void draw(Matrix transform, ShadowPainter painter, int shadowElevation, Canvas canvas) {
        RectF bounds = new RectF(segment.left, segment.top, segment.right, segment.bottom);
        float radius = bounds.width() / 2f;
        if (shadowElevation <= 0 || radius <= 0f) {
            return;
        }
        bounds.inset(-shadowElevation, -shadowElevation);
        float outer = radius + shadowElevation;
        Paint paint = painter.blurPaint;
        paint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), outer,
                new int[] {painter.ambientAlpha, painter.ambientAlpha, painter.clearAlpha},
                new float[] {0f, radius / outer, 1f}, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(transform);
        // This stub fills the whole sector, inner disc included; Material's renderer clips out the
        // arc's area and shades only outside it.
        canvas.drawArc(bounds, segment.startAngle, segment.sweepAngle, true, paint);
        canvas.restore();
        paint.setShader(null);
    }
}
