/*
 * Maps a ValueAnimator's Float value onto one property of a view, chosen by kind: alpha for kinds
 * 0 and 1, raw translationX for kind 2, and for any other kind translationX scaled to the parent's
 * free width. The animator must produce Float values, or the casts throw ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewParent;

public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final View source;

    public ViewAnimationListener(View source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                // getClass calls act as null checks on the animator and its value.
                valueAnimator.getClass();

                Object animatedValue = valueAnimator.getAnimatedValue();
                animatedValue.getClass();

                this.source.setAlpha(((Float) animatedValue).floatValue());
                return;
            case 1:
                valueAnimator.getClass();

                Object animatedValue2 = valueAnimator.getAnimatedValue();
                animatedValue2.getClass();

                this.source.setAlpha(((Float) animatedValue2).floatValue());
                return;
            case 2:
                valueAnimator.getClass();

                Object animatedValue3 = valueAnimator.getAnimatedValue();
                animatedValue3.getClass();

                this.source.setTranslationX(((Float) animatedValue3).floatValue());
                return;
            default:
                valueAnimator.getClass();

                /* Бегунок: доля анимации переводится в смещение по свободной ширине родителя. */
                ViewParent par = this.source.getParent();
                View view = par instanceof View ? (View) par : null;
                if (view != null) {
                    // The free width is clamped at zero, so a child wider than its parent never
                    // moves left. For example, a 300 px parent and a 60 px child give 240. A value
                    // of 0.5 then moves the child 120 px.
                    float overdraw = (float) Math.max(0, view.getWidth() - this.source.getWidth());
                    Object animatedValue4 = valueAnimator.getAnimatedValue();
                    animatedValue4.getClass();

                    this.source.setTranslationX(overdraw * ((Float) animatedValue4).floatValue());
                    return;
                }
                // When the parent is not a View, the frame is skipped and the view keeps its
                // current offset.
                return;
        }
    }
}
