// Stand-in for androidx.core.view.ViewGroupCompat.installCompatInsetsDispatch under a renamed name the files use.
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public abstract class InsetsHelper {
    /**
     * From API 30 the platform hands every child the parent's insets already. Below it, a child
     * that consumes the insets would hide them from its siblings, so the root hands the same
     * insets on to the whole tree itself.
     */
    public static void applyTo(View root) {
        if (Build.VERSION.SDK_INT >= 30) {
            return;
        }
        root.setOnApplyWindowInsetsListener((view, insets) -> {
            dispatch(view, insets);
            return WindowInsets.CONSUMED;
        });
    }

    static void dispatch(View view, WindowInsets insets) {
        view.onApplyWindowInsets(insets);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).dispatchApplyWindowInsets(insets);
            }
        }
    }
}
