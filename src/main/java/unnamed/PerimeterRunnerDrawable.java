/*
 * Overlay drawable that traces an accent-coloured rounded rectangle around a view. updatePath
 * rebuilds the outline and its length from the view size, animateTo fades an overall alpha, and
 * draw paints either the full outline or a bright head with a fading tail of overlapping segments.
 * detach cancels both animators, zeroes alpha, and removes the drawable from the overlay, its
 * listeners and the view tag. draw reads progress as a fraction of the perimeter and does nothing
 * until updatePath has produced a positive perimeter.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dordarex.client.R;

public final class PerimeterRunnerDrawable extends Drawable {
    /**
     * Holds 20 powers of 0.85, from 1 at index 0 down to about 0.046 at index 19. Each value
     * scales the tail length for one tail segment.
     */
    public static final float[] FADE_FACTORS;
    public final float cornerRadius;
    public final boolean animationsDisabled;
    public ValueAnimator fadeAnimator;
    public AttachStateWatcher attachListener;
    public LayoutChangeHandler layoutListener;
    public final Paint paint;
    public float perimeter;
    public final PathMeasure pathMeasure;
    public float progress;
    public final Path roundRectPath;
    public final Path segmentPath;
    public final float strokeWidth;
    public final View view;

    public PerimeterRunnerDrawable(View view) {
        this.view = view;
        // The stroke is 2 dp converted to pixels by the display density; for example, density 3
        // gives 6 px.
        this.strokeWidth = view.getResources().getDisplayMetrics().density * 2.0f;
        // The power button uses the dock radius, and every other view uses the card radius.
        this.cornerRadius = view.getResources().getDimension(view.getId() == R.id.power_button ? R.dimen.home_r_dock : R.dimen.r_card);
        // Read once at construction. With animators off, draw shows a static outline and animateTo
        // jumps straight to the target alpha.
        this.animationsDisabled = !ValueAnimator.areAnimatorsEnabled();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(view.getContext().getColor(R.color.accent));
        this.paint = paint;
        this.roundRectPath = new Path();
        this.segmentPath = new Path();
        this.pathMeasure = new PathMeasure();
        this.bounds = new RectF();
    }

    public static final void detach(PerimeterRunnerDrawable perimeterRunnerDrawable) {
        View view = perimeterRunnerDrawable.view;
        ValueAnimator valueAnimator = perimeterRunnerDrawable.showAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        ValueAnimator valueAnimator2 = perimeterRunnerDrawable.fadeAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.cancel();
        }
        perimeterRunnerDrawable.showAnimator = null;
        perimeterRunnerDrawable.fadeAnimator = null;
        perimeterRunnerDrawable.alpha = 0.0f;
        perimeterRunnerDrawable.view.getOverlay().remove(perimeterRunnerDrawable);
        LayoutChangeHandler layoutChangeHandler = perimeterRunnerDrawable.layoutListener;
        if (layoutChangeHandler != null) {
            view.removeOnLayoutChangeListener(layoutChangeHandler);
        }
        AttachStateWatcher attachStateWatcher = perimeterRunnerDrawable.attachListener;
        if (attachStateWatcher != null) {
            view.removeOnAttachStateChangeListener(attachStateWatcher);
        }
        // The tag is cleared only if it still points at this drawable, so another drawable stored
        // under the same tag is left alone.
        if (view.getTag(R.id.perimeter_runner) == perimeterRunnerDrawable) {
            view.setTag(R.id.perimeter_runner, null);
        }
    }

    /**
     * Cancels any running fade first, so at most one fade animator is started from here at a time.
     * If animators are off or alpha already equals f, the value is set at once, and callback runs
     * only for a target of 0. Otherwise a fade runs from the current alpha to f over j ms, with
     * updates handled by DrawableAnimationUpdater and the end by AnimatorEndListener.
     */
    public final void animateTo(float f, long j, Provider callback) {
        ValueAnimator valueAnimator = this.fadeAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        final int i = 1;
        if (this.animationsDisabled || this.alpha == f) {
            this.alpha = f;
            invalidateSelf();
            if (f == 0.0f && callback != null) {
                callback.invoke();
            }
        } else {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(this.alpha, f);
            ofFloat.setDuration(j);
            ofFloat.setInterpolator(AnimationUtils.loadInterpolator(this.view.getContext(), R.anim.velius_ease));
            ofFloat.addUpdateListener(new DrawableAnimationUpdater(this, 1));
            ofFloat.addListener(new AnimatorEndListener(callback, i));
            ofFloat.start();
            this.fadeAnimator = ofFloat;
        }
    }

    public final void drawSegment(Canvas canvas, float f, float f2) {
        // wrap the start position into [0, perimeter)
        float fMod = ((f % this.perimeter) + this.perimeter) % this.perimeter;
        // The segment end keeps the original length; for example, perimeter 100, f = -30 and f2 =
        // 10 give start 70 and end 110.
        float fMod2 = (f2 - f) + fMod;
        Path path = this.segmentPath;
        path.reset();
        float f3 = this.perimeter;
        PathMeasure pathMeasure = this.pathMeasure;
        if (fMod2 <= f3) {
            pathMeasure.getSegment(fMod, fMod2, path, true);
        } else {
            pathMeasure.getSegment(fMod, f3, path, true);
            pathMeasure.getSegment(0.0f, fMod2 - this.perimeter, path, true);
        }
        canvas.drawPath(path, this.paint);
    }

    public final void updatePath() {
        View view = this.view;
        int width = view.getWidth();
        int height = view.getHeight();
        setBounds(0, 0, width, height);
        Path path = this.roundRectPath;
        path.reset();
        // Insetting by half the stroke keeps the stroke inside the view bounds. The radius shrinks
        // by the same amount, never below 0.
        float f = this.strokeWidth / 2.0f;
        RectF rectF = this.bounds;
        rectF.set(f, f, width - f, height - f);
        float fMax = Math.max(0.0f, this.cornerRadius - f);
        path.addRoundRect(rectF, fMax, fMax, Path.Direction.CW);
        PathMeasure pathMeasure = this.pathMeasure;
        pathMeasure.setPath(path, true);
        // A zero-size view gives perimeter 0, which makes draw return before drawSegment takes a
        // modulo by it.
        this.perimeter = pathMeasure.getLength();
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.getClass();
        if (this.perimeter <= 0.0f) {
            return;
        }
        float f = this.alpha;
        if (f <= 0.0f) {
            return;
        }
        // Alpha from 0 to 1 becomes 0 to 255; for example, alpha 0.5 gives 127.5 before rounding.
        float f2 = 255.0f * f;
        int iFloatToRoundedInt = FloatUtils.roundToInt(f2);
        if (this.animationsDisabled) {
            this.paint.setAlpha(iFloatToRoundedInt);
            canvas.drawPath(this.roundRectPath, this.paint);
            return;
        }
        float f3 = this.progress;
        float f4 = this.perimeter;
        // The head sits at progress times perimeter, and the longest tail is 26% of the perimeter.
        // For example, perimeter 1000 and progress 0.25 put the head at 250 with a tail of 260.
        float f5 = f3 * f4;
        float f6 = f4 * 0.26f;
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        // Each of the 20 tail segments ends at the head and is drawn at 15% of the alpha with butt
        // caps. Their lengths shrink by a factor of 0.85 each, so the overlaps are brightest near
        // the head. With a tail of 260, the first segment starts at -10, which wraps to 990.
        this.paint.setAlpha(FloatUtils.roundToInt(iFloatToRoundedInt * 0.15f));
        float[] fArr = FADE_FACTORS;
        int length = fArr.length;
        for (int i = 0; i < length; i++) {
            float f7 = fArr[i];
            drawSegment(canvas, f5 - (f7 * f6), f5);
        }
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAlpha(iFloatToRoundedInt);
        // The head is a half-unit segment with round caps at full alpha, so it shows as a dot.
        drawSegment(canvas, f5 - 0.5f, f5);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    /**
     * Overall opacity comes from the alpha field, so this override leaves it unchanged.
     */
    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
    public float alpha;
    public ValueAnimator showAnimator;
    public final RectF bounds;

    static {
        float[] fArr = new float[20];
        for (int i = 0; i < 20; i++) {
            fArr[i] = (float) Math.pow(0.8500000238418579d, i);
        }
        FADE_FACTORS = fArr;
    }
}
