/*
 * Interpolates each edge of boundsRect and the corner radius linearly between from and to by the
 * animated fraction, then redraws the card.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.RectF;

/**
 * Moves the tour highlight from one rectangle and corner radius to the next as the animator runs.
 */
public final class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RippleView card;
    public final RectF from;
    public final RectF to;
    public final float fromRadius;
    public final float toRadius;

    public RippleUpdateListener(RippleView card, RectF from, RectF to, float fromRadius, float toRadius) {
        this.card = card;
        this.from = from;
        this.to = to;
        this.fromRadius = fromRadius;
        this.toRadius = toRadius;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values. With from.left 0, to.left 100 and t 0.25 the
        // left edge is 25, and a t past 1 would overshoot to.
        float t = ((Float) animator.getAnimatedValue()).floatValue();
        card.boundsRect.set(
                from.left + (to.left - from.left) * t,
                from.top + (to.top - from.top) * t,
                from.right + (to.right - from.right) * t,
                from.bottom + (to.bottom - from.bottom) * t);
        card.cornerRadius = fromRadius + (toRadius - fromRadius) * t;
        card.invalidate();
    }
}
