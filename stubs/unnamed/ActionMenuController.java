// Stand-in for androidx.appcompat.widget.ActionMenuPresenter's popup part (see ActionMenuPresenter): closes the popups it shows.
package unnamed;

import android.widget.PopupMenu;

public class ActionMenuController {
    public PopupMenu overflowPopup;
    public boolean overflowShowing;

    public boolean dismissPopupMenus() {
        boolean was = overflowShowing;
        if (overflowPopup != null) {
            overflowPopup.dismiss();
        }
        overflowShowing = false;
        return was;
    }
}
