// Stand-in for androidx.appcompat.view.menu.MenuItemImpl: a menu item that may expand an action view.
package unnamed;

import android.view.MenuItem;

public class MenuItemImpl {
    public final MenuItem item;

    public MenuItemImpl(MenuItem item) {
        this.item = item;
    }

    public boolean collapseActionView() {
        return item.collapseActionView();
    }
}
