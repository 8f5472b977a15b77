// Stand-in for the end listener of androidx.core.view.WindowInsetsAnimationCompat.Impl21: completes the animation and tells the callbacks.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class InsetsEndListener extends AnimatorListenerAdapter {
    public final InterpolatorHolder animation;
    public final View view;

    public InsetsEndListener(InterpolatorHolder animation, View view) {
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.backend.setFraction(1f);
        InsetsAnimations.dispatchEnd(view, animation);
    }
}
