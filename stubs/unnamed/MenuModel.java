// Stands for androidx.appcompat's MenuBuilder: a working Menu (the platform's own menu builder) that tells its MenuCallback of chosen items.
package unnamed;

import android.content.Context;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

public class MenuModel extends MenuBuilder {
    public MenuModel(Context context) {
        super(context);
    }

    /** Hands the menu's events to the callback under this menu's type. */
    public void setCallback(MenuCallback callback) {
        setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback.onMenuItemSelected(MenuModel.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                callback.onMenuModeChange(MenuModel.this);
            }
        });
    }
}
