// Stand-in for androidx.core.view.WindowInsetsAnimationCompat.Impl21's statics: the easing curves and the dispatch of an animation's events to the callbacks of a view tree.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import java.util.WeakHashMap;

public abstract class InsetsAnimations {
    public static final Interpolator SHOW_INTERPOLATOR = new PathInterpolator(0f, 1.1f, 0f, 1f);
    public static final Interpolator HIDE_INTERPOLATOR = new PathInterpolator(0.4f, 0f, 1f, 1f);
    public static final Interpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator();
    /** the animation callback of each view that has one (ViewCompat keeps it in a view tag) */
    public static final WeakHashMap<View, InsetsCallback> callbacks = new WeakHashMap<>();

    public static InsetsCallback getCallback(View view) {
        return callbacks.get(view);
    }

    /**
     * Unlike the library, onPrepare gets null instead of the animation and no callback's dispatch
     * mode is read, so stopDispatch passes down unchanged.
     */
    public static void dispatchPrepare(View view, WindowInsets insets, boolean stopDispatch) {
        InsetsCallback callback = getCallback(view);
        if (callback != null) {
            callback.dispatchedInsets = insets;
            if (!stopDispatch) {
                callback.onPrepare(null);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dispatchPrepare(group.getChildAt(i), insets, stopDispatch);
            }
        }
    }

    /**
     * The library stops descending below a callback whose dispatch mode is stop, but this stub
     * visits every child.
     */
    public static void dispatchStart(View view, InterpolatorHolder animation, Object bounds) {
        InsetsCallback callback = getCallback(view);
        if (callback != null) {
            callback.onStart(animation, bounds);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dispatchStart(group.getChildAt(i), animation, bounds);
            }
        }
    }

    /**
     * The library also hands onProgress the running animations and stops at a stop-mode callback,
     * but here children get the insets the nearest callback above returned.
     */
    public static void dispatchProgress(View view, InsetsSnapshot insets) {
        InsetsCallback callback = getCallback(view);
        if (callback != null) {
            insets = callback.onProgress(insets);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dispatchProgress(group.getChildAt(i), insets);
            }
        }
    }

    public static void dispatchEnd(View view, InterpolatorHolder animation) {
        InsetsCallback callback = getCallback(view);
        if (callback != null) {
            callback.onEnd(animation);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dispatchEnd(group.getChildAt(i), animation);
            }
        }
    }

    /** The insets part way from start to end for the changed types (the others as at the end). */
    public static InsetsSnapshot interpolate(InsetsSnapshot end, InsetsSnapshot start, float fraction, int changedTypes) {
        WindowInsets.Builder builder = new WindowInsets.Builder(end.toWindowInsets());
        for (int type = 1; type <= 256; type <<= 1) {
            if ((changedTypes & type) == 0) {
                continue;
            }
            EdgeInsets to = end.getInsets(type);
            EdgeInsets from = start.getInsets(type);
            builder.setInsets(InsetsImpl.toPlatformType(type), EdgeInsets.of(
                    (int) (from.left + (to.left - from.left) * fraction + 0.5f),
                    (int) (from.top + (to.top - from.top) * fraction + 0.5f),
                    (int) (from.right + (to.right - from.right) * fraction + 0.5f),
                    (int) (from.bottom + (to.bottom - from.bottom) * fraction + 0.5f)).toInsets());
        }
        return new InsetsSnapshot(builder.build());
    }
}
