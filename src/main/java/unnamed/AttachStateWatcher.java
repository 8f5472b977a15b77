package unnamed;

import android.view.View;

/**
 * View attach-state listeners by kind. Kind 2: the power button's perimeter runner
 * (PerimeterRunnerDrawable) takes itself off the view when the view leaves the window.
 */
public final class AttachStateWatcher implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;

    public AttachStateWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        PerimeterRunnerDrawable.detach((PerimeterRunnerDrawable) target);
    }
}
