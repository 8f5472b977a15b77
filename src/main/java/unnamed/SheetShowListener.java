package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

/**
 * Once the sheet is on screen its window is drawn edge to edge again (showing can reset the
 * flags), and the sheet asks for the insets anew so its padding follows them.
 */
public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final SheetMenu menu;
    public final Window window;
    public final View bottomSheet;

    public SheetShowListener(SheetMenu menu, Window window, View bottomSheet) {
        this.menu = menu;
        this.window = window;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        SheetMenu.applyEdgeToEdge(window);
        if (bottomSheet != null) {
            bottomSheet.requestApplyInsets();
        }
        ((View) menu.rootView).requestApplyInsets();
    }
}
