package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.dordarex.client.R;

/**
 * The waiting look of a latency label while its ping runs: the wait text pulsing for at most the
 * measuring window. The running animation is kept in the view's tag (key R.id.item_latency).
 */
public final class AnimatedTextUpdater {
    private AnimatedTextUpdater() {
    }

    public static TextAnimation currentAnimation(TextView view, boolean create) {
        Object tag = view.getTag(R.id.item_latency);
        if (tag instanceof TextAnimation) {
            return (TextAnimation) tag;
        }
        if (!create) {
            return null;
        }
        TextAnimation animation = new TextAnimation(null);
        view.setTag(R.id.item_latency, animation);
        return animation;
    }

    public static void bind(TextView view, LatencyLabel label) {
        start(view, label);
    }

    public static void animate(TextView view, LatencyLabel label) {
        start(view, label);
    }

    /**
     * A label already pulsing only takes the new target, so repeated calls never stack animators.
     */
    public static void start(TextView view, LatencyLabel label) {
        TextAnimation animation = currentAnimation(view, true);
        animation.target = label;
        if (animation.animator != null && animation.animator.isRunning()) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(R.string.latency_wait);
        ValueAnimator pulse = ValueAnimator.ofFloat(1.0f, 0.35f);
        pulse.setDuration(600L);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount((int) (Registry.MEASURE_WINDOW_MS / 600L));
        pulse.addUpdateListener(a -> view.setAlpha((Float) a.getAnimatedValue()));
        animation.animator = pulse;
        pulse.start();
    }

    public static void clear(TextView view) {
        TextAnimation animation = currentAnimation(view, false);
        if (animation == null) {
            return;
        }
        view.setTag(R.id.item_latency, null);
        if (animation.animator != null) {
            animation.animator.cancel();
        }
        view.setAlpha(1.0f);
    }

    /**
     * A changed text cross-fades (out, then in) over duration ms on the state's fade animator; an
     * unchanged one is left alone, and with changed false it is set at once. The label keeps the
     * given width limits and reads out the new text; endAction, if any, runs once the text is set.
     */
    public static void update(TextView view, LatencyState state, String oldText, String newText, boolean changed,
            long duration, int minWidth, int maxWidth, Runnable endAction) {
        view.setMinWidth(minWidth);
        view.setMaxWidth(maxWidth);
        view.setContentDescription(newText);
        if (newText.equals(oldText)) {
            return;
        }
        if (state.fadeAnimator != null) {
            state.fadeAnimator.cancel();
            state.fadeAnimator = null;
        }
        if (!changed) {
            view.setText(newText);
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        ValueAnimator fade = ValueAnimator.ofFloat(1.0f, 0.0f, 1.0f);
        fade.setDuration(duration);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private boolean textSet;

            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                view.setAlpha((Float) a.getAnimatedValue());
                if (!textSet && a.getAnimatedFraction() >= 0.5f) {
                    textSet = true;
                    view.setText(newText);
                    if (endAction != null) {
                        endAction.run();
                    }
                }
            }
        });
        state.fadeAnimator = fade;
        fade.start();
    }
}
