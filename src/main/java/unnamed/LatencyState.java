package unnamed;

import android.animation.ValueAnimator;

/**
 * A ticking latency label's state: when its text last changed (clock time) and its two animators,
 * the wait pulse and the text cross-fade.
 */
public final class LatencyState {
    public long lastUpdate;
    public ValueAnimator pulseAnimator;
    public ValueAnimator fadeAnimator;
}
