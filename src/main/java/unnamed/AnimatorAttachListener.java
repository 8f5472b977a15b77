package unnamed;

import android.animation.Animator;
import android.view.View;

/** kind 0: runs the animator while its view is attached to a window. */
public final class AnimatorAttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Animator animator;

    public AnimatorAttachListener(int kind, Animator animator) {
        this.kind = kind;
        this.animator = animator;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.animator.start();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.animator.cancel();
    }
}
