// Stand-in for androidx.appcompat.view.menu.MenuBuilder.Callback: told when an item of a menu is picked or the menu changes mode.
package unnamed;

import android.view.MenuItem;

public interface MenuSelectionCallback {
    boolean onItemSelected(MenuBuilder menu, MenuItem item);

    void onModeChanged(MenuBuilder menu);
}
