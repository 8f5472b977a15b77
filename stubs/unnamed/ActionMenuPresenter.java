// Stand-in for androidx.appcompat.widget.ActionMenuPresenter: shows an ActionMenuView's menu in an overflow popup.
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

public class ActionMenuPresenter extends ActionMenuController {
    public ActionMenuPresenter(View anchor) {
        overflowPopup = new PopupMenu(anchor.getContext(), anchor);
        overflowPopup.setOnDismissListener(menu -> overflowShowing = false);
    }

    public Menu getMenu() {
        return overflowPopup.getMenu();
    }

    /** Shows the overflow popup when the menu has items. */
    public boolean l() {
        if (overflowShowing || !getMenu().hasVisibleItems()) {
            return false;
        }
        overflowPopup.show();
        overflowShowing = true;
        return true;
    }

    public boolean isOverflowShowing() {
        return overflowShowing;
    }
}
