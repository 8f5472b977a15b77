// Stand-in for androidx.recyclerview.widget.FastScroller: the show/hide state of a list's fast-scroll bar.
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public class FastScroller {
    public static final int STATE_HIDDEN = 0;
    public static final int ANIMATION_STATE_OUT = 0;
    public static final int ANIMATION_STATE_FADING_IN = 1;

    public final View hostView;
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState = ANIMATION_STATE_OUT;
    public int state = STATE_HIDDEN;

    public FastScroller(View hostView) {
        this.hostView = hostView;
    }

    /** Hidden redraws without the bar; any other state fades the bar in if it is out. */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_HIDDEN) {
            hostView.invalidate();
            return;
        }
        if (animationState == ANIMATION_STATE_OUT) {
            animationState = ANIMATION_STATE_FADING_IN;
            showHideAnimator.setFloatValues((Float) showHideAnimator.getAnimatedValue(), 1.0f);
            showHideAnimator.setDuration(500L);
            showHideAnimator.start();
        }
    }
}
