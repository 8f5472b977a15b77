// Stands for androidx.appcompat's MenuBuilder.Callback: told when an item of the menu is chosen and when its mode changes.
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);

    void onMenuModeChange(MenuModel menu);
}
