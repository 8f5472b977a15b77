// Stands for androidx.core.view.ViewGroupCompat.installCompatInsetsDispatch under the name the app's screens use.
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public final class ScrollSyncHelper {
    private ScrollSyncHelper() {
    }

    /**
     * From API 30 the platform hands window insets to every child itself. Before that, insets a
     * view consumes stop at it, so the root's own listener runs first and its children then get
     * the insets as they came.
     */
    public static void attach(View root) {
        if (Build.VERSION.SDK_INT >= 30 || !(root instanceof ViewGroup)) {
            return;
        }
        root.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                WindowInsets result = view.onApplyWindowInsets(insets);
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    group.getChildAt(i).dispatchApplyWindowInsets(new WindowInsets(insets));
                }
                return result;
            }
        });
    }
}
