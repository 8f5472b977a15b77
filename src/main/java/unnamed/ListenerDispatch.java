package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Window-insets lambdas by kind. 27: a page drawn under the system bars takes their sizes as its
 * padding (the settings, logs, hotspot and update pages).
 */
public final class ListenerDispatch implements OnApplyWindowInsetsListener {
    public final int kind;

    public ListenerDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        // 7 is status bars, navigation bars and caption bar together.
        EdgeInsets bars = insets.getInsets(7);
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
