package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Before API 30 the keyboard does not reach the sheet as insets: on each layout of the window the
 * part of it the keyboard covers is measured, and the sheet root's bottom padding becomes its own
 * padding plus that height.
 */
public final class KeyboardInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View decorView;
    public final Rect visibleFrame;
    public final int padding;
    public final SheetMenu menu;

    public KeyboardInsetsListener(View decorView, Rect visibleFrame, int padding, SheetMenu menu) {
        this.decorView = decorView;
        this.visibleFrame = visibleFrame;
        this.padding = padding;
        this.menu = menu;
    }

    @Override
    public final void onGlobalLayout() {
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        int covered = Math.max(0, decorView.getRootView().getHeight() - visibleFrame.bottom);
        View root = (View) menu.rootView;
        int bottom = padding + covered;
        if (root.getPaddingBottom() != bottom) {
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), bottom);
        }
    }
}
