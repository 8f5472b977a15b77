// Stand-in for androidx.core.view.WindowInsetsAnimationCompat.Callback: told as inset types animate (prepare, start, each step, end).
package unnamed;

import android.view.WindowInsets;

public abstract class InsetsCallback {
    /** the insets last dispatched to the callback, so a repeat is not animated again */
    public WindowInsets dispatchedInsets;

    public void onPrepare(InterpolatorHolder animation) {
    }

    public void onStart(InterpolatorHolder animation, Object bounds) {
    }

    public abstract InsetsSnapshot onProgress(InsetsSnapshot insets);

    public void onEnd(InterpolatorHolder animation) {
    }
}
