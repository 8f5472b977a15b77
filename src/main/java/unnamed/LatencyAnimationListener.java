/*
 * Repeat listener that refreshes a latency TextView on each animation cycle until the view is
 * detached or 100 seconds pass. wasAttached records that the view was attached at least once, so a
 * view not yet attached is not mistaken for a removed one. While running, it passes the clock time
 * and a change flag to AnimatedTextUpdater together with the LatencyState. On stop, it cancels the
 * state's pulse and fade animators, resets the view's width limits and, only on timeout, shows the
 * wait string.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.widget.TextView;

import com.dordarex.client.R;

public final class LatencyAnimationListener extends AnimatorListenerAdapter {
    public boolean wasAttached;

    public final TextView textView;

    public final long startTime;

    public final LatencyState state;

    public final LatencyFormatter formatter;

    public final int exitDeadlineMs;

    public LatencyAnimationListener(TextView textView, long startTime, LatencyState state, LatencyFormatter formatter, int exitDeadlineMs) {
        this.textView = textView;
        this.startTime = startTime;
        this.state = state;
        this.formatter = formatter;
        this.exitDeadlineMs = exitDeadlineMs;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        boolean stopped;
        boolean timedOut;
        ValueAnimator valueAnimator;
        TextView textView = this.textView;
        if (textView.isAttachedToWindow()) {
            this.wasAttached = true;
        }
        // Stop once the view has been detached after having been attached
        if (this.wasAttached && !textView.isAttachedToWindow()) {
            stopped = true;
        } else {
            stopped = false;
        }
        // The limit is 100000 ms of elapsed uptime; for example, a start of 5000 counts as timed
        // out once uptime reaches 105001.
        if (SystemClock.uptimeMillis() - this.startTime > 100000L) {
            timedOut = true;
        } else {
            timedOut = false;
        }
        LatencyState latencyState = this.state;
        if (!stopped && !timedOut) {
            long now = ConstantSpec.clock.now();
            String text = this.textView.getText().toString();
            // hasChanged is true only when the clock has moved past the stored time. lastUpdate is
            // then overwritten, so the next repeat compares against this one.
            boolean hasChanged = now > latencyState.lastUpdate;
            latencyState.lastUpdate = now;
            AnimatedTextUpdater.update(this.textView, latencyState, text, this.formatter.formatLatency(now), hasChanged, 520L, this.exitDeadlineMs, this.exitDeadlineMs, null);
            return;
        }
        // Each field is cleared before its animator is cancelled. Only the pulse animator has its
        // listeners removed first, so none of its listeners are called back by the cancel.
        valueAnimator = latencyState.pulseAnimator;
        if (valueAnimator != null) {
            latencyState.pulseAnimator = null;
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
        }
        valueAnimator = latencyState.fadeAnimator;
        if (valueAnimator != null) {
            latencyState.fadeAnimator = null;
            valueAnimator.cancel();
        }
        if (timedOut) {
            this.textView.setText(R.string.latency_wait);
        }
        this.textView.setContentDescription(null);
        // The width limits return to their defaults: 0 minimum and an unbounded maximum.
        this.textView.setMinWidth(0);
        this.textView.setMaxWidth(Integer.MAX_VALUE);
    }
}
