// Stand-in for androidx.appcompat.view.menu.MenuBuilder: a menu's items, split into those shown as action buttons and the rest (the overflow list).
package unnamed;

import java.util.ArrayList;

public class MenuBuilder {
    public final ArrayList<MenuItemImpl> items = new ArrayList<>();
    public final ArrayList<MenuItemImpl> actionItems = new ArrayList<>();
    public final ArrayList<MenuItemImpl> nonActionItems = new ArrayList<>();
    /** the item whose action view is expanded, if any */
    public MenuItemImpl expandedItem;

    public void add(MenuItemImpl item) {
        items.add(item);
    }

    /** Sorts the visible items into action items and the rest. */
    public void flagActionItems() {
        actionItems.clear();
        nonActionItems.clear();
        for (MenuItemImpl item : items) {
            if (!item.item.isVisible()) {
                continue;
            }
            if (item.requiresActionButton()) {
                actionItems.add(item);
            } else {
                nonActionItems.add(item);
            }
        }
    }
}
