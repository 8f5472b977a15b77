/*
 * Draws a full-size overlay that dims everything outside a rounded rectangle, outlines that
 * rectangle, and can draw an expanding, fading ripple outline around it. onDraw only reads
 * boundsRect, cornerRadius and rippleProgress, which are set from outside this class. Each finger
 * release advances the host Counter one step through goTo, and detaching cancels whichever
 * animators are set.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dordarex.client.R;

public final class RippleView extends FrameLayout {

    public final Counter host;

    public final Paint fillPaint;

    public final Paint strokePaint;

    public final Paint ripplePaint;

    public final Path clipPath;

    public final RectF boundsRect;

    public float cornerRadius;

    /**
     * Starts at -1, so no ripple is drawn until something sets a value between 0 and 0.7.
     */
    public float rippleProgress;

    public ValueAnimator fadeAnimator;

    public ValueAnimator rippleAnimator;

    public RippleView(Counter host, Activity activity) {
        super(activity);
        this.host = host;

        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint fill = new Paint(1);
        fill.setColor(-1475999988);
        this.fillPaint = fill;

        Paint stroke = new Paint(1);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(host.toPx(2.0f));
        stroke.setColor(activity.getColor(R.color.accent_lift));
        this.strokePaint = stroke;

        // A copy of the stroke paint, so setting the ripple's alpha in onDraw leaves the outline
        // stroke unchanged.
        this.ripplePaint = new Paint(stroke);

        Path clip = new Path();
        // With EVEN_ODD, the rounded rect sits inside the full rect and so becomes a hole; only
        // the area outside it is filled.
        clip.setFillType(Path.FillType.EVEN_ODD);
        this.clipPath = clip;

        this.boundsRect = new RectF();
        this.rippleProgress = -1.0f;

        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);
        setFitsSystemWindows(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Dims everything outside the rounded bounds.
        Path path = clipPath;
        path.reset();
        path.addRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), Path.Direction.CW);
        float r = cornerRadius;
        RectF bounds = boundsRect;
        path.addRoundRect(bounds, r, r, Path.Direction.CW);
        canvas.drawPath(path, fillPaint);

        float r2 = cornerRadius;
        canvas.drawRoundRect(bounds, r2, r2, strokePaint);

        // Expanding, fading outline while the progress is in [0, 0.7].
        float progress = rippleProgress;
        if (0.0f <= progress && progress <= 0.7f) {
            // Example: progress 0.35 gives t 0.5 and alpha (0.5 * 0.55 * 255) = 70.
            float t = progress / 0.7f;
            Paint paint = ripplePaint;
            paint.setAlpha((int) ((1.0f - t) * 0.55f * 255.0f));
            float pxStroke = host.toPx(1.0f);
            float width = bounds.width();
            // The padding grows from 1 dp at t 0 to 1.75% of the bounds width plus 1 dp at t 1,
            // and inset applies it on all four sides; at a width of 200 and t 0.5 that is 1.75 px
            // plus 1 dp.
            float topPad = (width * 0.0175f * t) + pxStroke;
            // A new rect each frame keeps boundsRect unchanged for the next draw.
            RectF expanded = new RectF(bounds);
            expanded.inset(-topPad, -topPad);
            float r3 = cornerRadius + topPad;
            canvas.drawRoundRect(expanded, r3, r3, paint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so the overlay consumes all touches and nothing beneath it
        // receives them.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Counter host = this.host;
            // Reads stepIndex fresh on each release, so every completed tap moves exactly one
            // step.
            host.goTo(host.stepIndex + 1);
        }
        return true;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancels the animators so they stop driving a detached view; either one may never have
        // been set, hence the null checks.
        super.onDetachedFromWindow();
        ValueAnimator fade = fadeAnimator;
        if (fade != null) {
            fade.cancel();
        }
        ValueAnimator ripple = rippleAnimator;
        if (ripple != null) {
            ripple.cancel();
        }
    }
}
