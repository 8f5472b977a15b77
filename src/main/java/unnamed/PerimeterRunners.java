package unnamed;

import android.view.View;

import com.dordarex.client.R;

/**
 * The power button's perimeter runner (PerimeterRunnerDrawable, kept in the view's tag).
 */
public final class PerimeterRunners {
    private PerimeterRunners() {
    }

    /**
     * Detaches the runner tagged on the view, if any.
     */
    public static void remove(View view) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag(R.id.perimeter_runner);
        if (tag instanceof PerimeterRunnerDrawable) {
            PerimeterRunnerDrawable.detach((PerimeterRunnerDrawable) tag);
        }
    }
}
