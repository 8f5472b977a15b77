/*
 * Restores a button after its loading pulse: it stops the animator, then puts back full opacity,
 * the earlier enabled state and the earlier label.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

/** The pulsing "opening" state of a button; resolving it stops the pulse and gives back its state and text. */
public final class AnimatingLoadingState implements Task {
    public final ValueAnimator animator;
    public final View view;
    public final boolean prevEnabled;
    public final TextView textView;
    public final CharSequence prevText;

    public AnimatingLoadingState(ValueAnimator animator, View view, boolean prevEnabled, TextView textView,
                                 CharSequence prevText) {
        this.animator = animator;
        this.view = view;
        this.prevEnabled = prevEnabled;
        this.textView = textView;
        this.prevText = prevText;
    }

    @Override
    public final Object invoke() {
        animator.cancel();
        // The pulse changed the alpha, so cancelling alone could leave the view faded.
        view.setAlpha(1.0F);
        view.setEnabled(prevEnabled);
        // Without a text view only the view's state is restored.
        if (textView != null) {
            textView.setText(prevText);
        }
        return KotlinUnit.INSTANCE;
    }
}
