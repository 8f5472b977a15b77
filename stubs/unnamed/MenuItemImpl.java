// Stand-in for androidx.appcompat.view.menu.MenuItemImpl: a menu item that may expand an action view.
package unnamed;

import android.view.MenuItem;

public class MenuItemImpl {
    public final MenuItem item;
    /** how the item shows in the action bar: 0 never, 1 if room, 2 always (MenuItem.SHOW_AS_ACTION_*) */
    public int showAsAction;

    public MenuItemImpl(MenuItem item) {
        this.item = item;
    }

    public boolean requiresActionButton() {
        return (showAsAction & MenuItem.SHOW_AS_ACTION_ALWAYS) != 0;
    }

    public boolean collapseActionView() {
        return item.collapseActionView();
    }
}
