// Stand-in for the update listener of androidx.core.view.WindowInsetsAnimationCompat.Impl21: each frame hands the callbacks the insets part way from start to end.
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public class InsetsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final InterpolatorHolder animation;
    public final InsetsSnapshot end;
    public final InsetsSnapshot start;
    public final int changedTypes;
    public final View view;

    public InsetsUpdateListener(InterpolatorHolder animation, InsetsSnapshot end, InsetsSnapshot start, int changedTypes, View view) {
        this.animation = animation;
        this.end = end;
        this.start = start;
        this.changedTypes = changedTypes;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        animation.backend.setFraction(animator.getAnimatedFraction());
        InsetsAnimations.dispatchProgress(view, InsetsAnimations.interpolate(end, start, animation.backend.getInterpolatedFraction(), changedTypes));
    }
}
