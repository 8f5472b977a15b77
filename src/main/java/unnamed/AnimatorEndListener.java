/*
 * Animator listener that runs an end action only when the animation finished without being
 * cancelled. Modes 0 and 1 call a Provider, and mode 1 also tolerates a null target. Mode 2 drives
 * a FastScroller's show and hide state from the animator's final value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;
    /**
     * Set by onAnimationCancel in every mode. Only mode 2 clears it again, so a Provider listener
     * stays silenced after its first cancel.
     */
    public boolean cancelled;

    public AnimatorEndListener(Provider provider, int i) {
        this.mode = i;
        this.target = provider;
    }

    public AnimatorEndListener(FastScroller animatorHolder) {
        this.mode = 2;
        this.target = animatorHolder;
        this.cancelled = false;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                this.cancelled = true;
                break;
            case 1:
                this.cancelled = true;
                break;
            default:
                this.cancelled = true;
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                if (!this.cancelled) {
                    ((Provider) obj).invoke();
                    break;
                }
                break;
            case 1:
                if (!this.cancelled && obj != null) {
                    ((Provider) obj).invoke();
                    break;
                }
                break;
            default:
                FastScroller animatorHolder = (FastScroller) obj;
                if (!this.cancelled) {
                    // An end value of 0 means fully hidden, so the state resets to 0. Any other
                    // value, such as 1, marks the shown state 2 and redraws the host.
                    float animatedValue = ((Float) animatorHolder.showHideAnimator.getAnimatedValue()).floatValue();
                    if (animatedValue == 0.0f) {
                        animatorHolder.animationState = 0;
                        animatorHolder.setState(0);
                        break;
                    } else {
                        animatorHolder.animationState = 2;
                        animatorHolder.hostView.invalidate();
                        break;
                    }
                } else {
                    // Reset so the same listener reacts to the next show or hide run.
                    this.cancelled = false;
                    break;
                }
        }
    }
}
