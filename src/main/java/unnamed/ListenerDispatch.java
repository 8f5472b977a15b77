package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Window-insets listeners of the app's pages, by kind. Kind 27: the page draws under the system
 * bars, so its root view takes the system bars' insets as padding.
 */
public final class ListenerDispatch implements OnApplyWindowInsetsListener {
    public final int kind;

    public ListenerDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        switch (this.kind) {
            default:
                EdgeInsets bars = insets.getInsets(7);
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
        }
    }
}
