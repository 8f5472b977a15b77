/*
 * Watches the window insets applied to a view and, when they change after layout, sets up an
 * animation between the previous and the new insets. The last seen snapshot is kept in lastInsets,
 * seeded from the root insets at construction, and each new set is compared with it type by type
 * to build a mask of changed types. For a change it picks an interpolator, computes lower and
 * upper bounds, notifies prepare listeners and hands the start to a pre-draw listener. On every
 * path the view then applies the insets itself, unless a listener is tagged on it, and the result
 * is returned.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import com.dordarex.client.R;

import java.util.Objects;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final InsetsCallback callback;
    /**
     * Snapshot that the next change is compared against; it stays null until root insets or a
     * first application supply one.
     */
    public InsetsSnapshot lastInsets;

    public InsetsListener(View view, InsetsCallback insetsCallback) {
        InsetsSnapshot state;
        this.callback = insetsCallback;
        InsetsSnapshot rootInsets = RootInsets.of(view);
        if (rootInsets != null) {
            int sdk = Build.VERSION.SDK_INT;
            // The builder class is picked by API level (30 and up, 29, or older), and only the
            // state it builds is kept.
            state = (sdk >= 30 ? new InsetsBuilder30(rootInsets)
                    : sdk >= 29 ? new WindowInsetsConsumerBuilder(rootInsets) : new InsetsBuilder(rootInsets)).getState();
        } else {
            state = null;
        }
        this.lastInsets = state;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before the first layout there is nothing on screen to animate, so the snapshot is only
        // recorded and the insets pass through.
        if (!view.isLaidOut()) {
            this.lastInsets = InsetsSnapshot.wrap(windowInsets, view);
            // This tag check repeats on every exit: when a listener is tagged under
            // tag_on_apply_window_listener, the view's own onApplyWindowInsets is skipped and the
            // insets are returned as received.
            if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                windowInsets = view.onApplyWindowInsets(windowInsets);
            }
            return windowInsets;
        }
        InsetsSnapshot current = InsetsSnapshot.wrap(windowInsets, view);
        InsetsImpl currentImpl = current.impl;
        if (this.lastInsets == null) {
            this.lastInsets = RootInsets.of(view);
        }
        if (this.lastInsets == null) {
            this.lastInsets = current;
            if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                windowInsets = view.onApplyWindowInsets(windowInsets);
            }
            return windowInsets;
        }
        InsetsCallback viewCallback = InsetsAnimations.getCallback(view);
        // Insets equal to those the view's own callback last dispatched do not start another
        // animation.
        if (viewCallback != null && Objects.equals(viewCallback.dispatchedInsets, windowInsets)) {
            if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                windowInsets = view.onApplyWindowInsets(windowInsets);
            }
            return windowInsets;
        }
        InsetsSnapshot previous = this.lastInsets;
        // Collect the inset types whose values changed
        int changedTypes = 0;
        // Tests the nine single-bit types 1, 2, 4 and so on up to 256; if only types 2 and 8
        // differ, changedTypes ends as 10.
        for (int type = 1; type <= 256; type <<= 1) {
            if (!currentImpl.getInsets(type).equals(previous.impl.getInsets(type))) {
                changedTypes |= type;
            }
        }
        if (changedTypes == 0) {
            if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                windowInsets = view.onApplyWindowInsets(windowInsets);
            }
            return windowInsets;
        }
        InsetsSnapshot start = this.lastInsets;
        Interpolator interpolator;
        // When bit 8 changed, a larger new bottom inset selects the show interpolator and a
        // smaller or equal one the hide interpolator; all other changes use the default.
        if ((changedTypes & 8) != 0) {
            if (currentImpl.getInsets(8).bottom > start.impl.getInsets(8).bottom) {
                interpolator = InsetsAnimations.SHOW_INTERPOLATOR;
            } else {
                interpolator = InsetsAnimations.HIDE_INTERPOLATOR;
            }
        } else {
            interpolator = InsetsAnimations.DEFAULT_INTERPOLATOR;
        }
        InterpolatorHolder holder = new InterpolatorHolder(changedTypes, interpolator, 160L);
        IBackend backend = holder.backend;
        backend.setFraction(0.0f);
        // The backend starts at fraction 0, and the animator runs from 0 to 1 over the duration
        // read back from the backend.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(backend.getDurationMillis());
        // Insets for the whole mask are fetched at once, and the per-edge min and max form the
        // bounds; a bottom going from 0 to 300 gives lower bottom 0 and upper bottom 300.
        EdgeInsets currentEdges = currentImpl.getInsets(changedTypes);
        EdgeInsets startEdges = start.impl.getInsets(changedTypes);
        int minLeft = Math.min(currentEdges.left, startEdges.left);
        int currentTop = currentEdges.top;
        int startTop = startEdges.top;
        int minTop = Math.min(currentTop, startTop);
        int currentRight = currentEdges.right;
        int startRight = startEdges.right;
        int minRight = Math.min(currentRight, startRight);
        int currentBottom = currentEdges.bottom;
        int startBottom = startEdges.bottom;
        EdgeInsets lower = EdgeInsets.of(minLeft, minTop, minRight, Math.min(currentBottom, startBottom));
        EdgeInsets upper = EdgeInsets.of(Math.max(currentEdges.left, startEdges.left), Math.max(currentTop, startTop),
                Math.max(currentRight, startRight), Math.max(currentBottom, startBottom));
        MultiTypeHolder bounds = new MultiTypeHolder(lower, 6, upper);
        InsetsAnimations.dispatchPrepare(view, windowInsets, false);
        animator.addUpdateListener(new InsetsUpdateListener(holder, current, start, changedTypes, view));
        animator.addListener(new InsetsEndListener(holder, view));
        // The animator is not started here; animationStart goes to a PreDrawAction registered both
        // as a pre-draw and as an attach-state listener.
        InsetsAnimationStart animationStart = new InsetsAnimationStart(view, holder, bounds, animator);
        if (view != null) {
            PreDrawAction preDrawAction = new PreDrawAction(view, animationStart);
            view.getViewTreeObserver().addOnPreDrawListener(preDrawAction);
            view.addOnAttachStateChangeListener(preDrawAction);
        } else {
            ExceptionThrower.reportNull("view == null");
        }
        // The next change will be measured from these insets.
        this.lastInsets = current;
        if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
            windowInsets = view.onApplyWindowInsets(windowInsets);
        }
        return windowInsets;
    }
}
