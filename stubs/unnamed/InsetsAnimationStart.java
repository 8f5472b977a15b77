// Stand-in for the pre-draw action of androidx.core.view.WindowInsetsAnimationCompat.Impl21: tells the callbacks the animation starts, with its bounds, and starts it.
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public class InsetsAnimationStart implements Runnable {
    public final View view;
    public final InterpolatorHolder animation;
    /** the lower and upper bounds of the animated insets */
    public final Object bounds;
    public final ValueAnimator animator;

    public InsetsAnimationStart(View view, InterpolatorHolder animation, Object bounds, ValueAnimator animator) {
        this.view = view;
        this.animation = animation;
        this.bounds = bounds;
        this.animator = animator;
    }

    @Override
    public void run() {
        InsetsAnimations.dispatchStart(view, animation, bounds);
        animator.start();
    }
}
