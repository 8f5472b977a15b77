package unnamed;

import android.animation.ValueAnimator;

/**
 * The waiting animation on a latency label: the label that will format the result, and the pulse.
 */
public final class TextAnimation {
    public LatencyLabel target;
    public ValueAnimator animator;

    public TextAnimation(LatencyLabel target) {
        this.target = target;
    }
}
