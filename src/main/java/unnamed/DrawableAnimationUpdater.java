/*
 * Feeds ValueAnimator updates into a PerimeterRunnerDrawable. Kind 0 writes the animated value
 * into progress, and any other kind writes it into alpha. Each update then calls invalidateSelf so
 * the drawable redraws with the new value. The animator must produce Float values, or the cast
 * throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DrawableAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final PerimeterRunnerDrawable drawable;

    public DrawableAnimationUpdater(PerimeterRunnerDrawable perimeterRunnerDrawable, int kind) {
        this.kind = kind;
        this.drawable = perimeterRunnerDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        PerimeterRunnerDrawable perimeterRunnerDrawable = this.drawable;
        switch (kind) {
            case 0: {
                valueAnimator.getClass();
                Object object = valueAnimator.getAnimatedValue();
                // Fails with NullPointerException on a null animated value before the cast; the
                // alpha branch below skips this check.
                object.getClass();
                perimeterRunnerDrawable.progress = ((Float)object).floatValue();
                perimeterRunnerDrawable.invalidateSelf();
                break;
            }
            default: {
                valueAnimator.getClass();
                Object object = valueAnimator.getAnimatedValue();
                perimeterRunnerDrawable.alpha = ((Float)object).floatValue();
                perimeterRunnerDrawable.invalidateSelf();
            }
        }
    }
}
