package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Bottom-padding insets listeners, by kind. Kind 1 (SheetMenu): the sheet root's bottom padding
 * is its own layout padding plus the navigation bar or the keyboard, whichever is taller.
 */
public final class BottomPaddingListener implements OnApplyWindowInsetsListener {
    public final int padding;
    public final int kind;

    public BottomPaddingListener(int padding, int kind) {
        this.padding = padding;
        this.kind = kind;
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        switch (this.kind) {
            default:
                int bottom = Math.max(insets.getInsets(2).bottom, insets.getInsets(8).bottom);
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding + bottom);
                return insets;
        }
    }
}
