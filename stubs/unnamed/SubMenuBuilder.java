// Stand-in for androidx.appcompat.view.menu.SubMenuBuilder: the menu an item opens, tied to the menu that holds the item.
package unnamed;

import android.content.Context;
import android.view.MenuItem;

public class SubMenuBuilder extends MenuBuilder {
    public final MenuBuilder parentMenu;
    /** the item of parentMenu that opens this menu */
    public final MenuItem item;

    public SubMenuBuilder(Context context, MenuBuilder parentMenu, MenuItem item) {
        super(context);
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuBuilder rootMenu() {
        return parentMenu.rootMenu();
    }
}
