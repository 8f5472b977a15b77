// Stand-in for com.google.android.material.shape.MaterialShapeDrawable: a rounded shape filled with its state's colour.
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ShapeBackground extends Drawable {
    public final ShapeState state = new ShapeState();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public static final class ShapeState {
        public ColorStateList fillColor;
        public CornerSize cornerSize;
        public int alpha = 255;
    }

    public void setFillColor(ColorStateList fillColor) {
        state.fillColor = fillColor;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (state.fillColor == null) {
            return;
        }
        paint.setColor(state.fillColor.getColorForState(getState(), state.fillColor.getDefaultColor()));
        paint.setAlpha(paint.getAlpha() * state.alpha / 255);
        rect.set(getBounds());
        float radius = state.cornerSize == null ? 0f : state.cornerSize.getCornerSize(rect);
        // Only a fill with one radius for every corner is drawn here; MaterialShapeDrawable also
        // draws strokes, shadows and a separate treatment per corner.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        state.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
