// Stand-in for androidx.appcompat.view.menu.MenuBuilder: a menu's items, split into those shown as action buttons and the rest (the overflow list).
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;

public class MenuBuilder implements Menu {
    public final ArrayList<MenuItemImpl> items = new ArrayList<>();
    public final ArrayList<MenuItemImpl> actionItems = new ArrayList<>();
    public final ArrayList<MenuItemImpl> nonActionItems = new ArrayList<>();
    /** the item whose action view is expanded, if any */
    public MenuItemImpl expandedItem;
    /** the platform menu that makes and holds the items */
    private final Menu platform;

    public MenuBuilder(Context context) {
        platform = new PopupMenu(context, new View(context)).getMenu();
    }

    public void add(MenuItemImpl item) {
        items.add(item);
    }

    /** Sorts the visible items into action items and the rest. */
    public void flagActionItems() {
        // The library asks its presenters, which give ifRoom items a button when there is space;
        // this stub makes action items only of items with the always bit (2) set.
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

    /** The top menu of a sub-menu chain: this one. */
    public MenuBuilder rootMenu() {
        return this;
    }

    /** Closes the menu; closeAllMenus also closes the menus it was opened from, which the root already is. */
    public void close(boolean closeAllMenus) {
        close();
    }

    private MenuItem added(MenuItem item) {
        items.add(new MenuItemImpl(item));
        return item;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return added(platform.add(title));
    }

    @Override
    public MenuItem add(int titleRes) {
        return added(platform.add(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return added(platform.add(groupId, itemId, order, title));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return added(platform.add(groupId, itemId, order, titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        SubMenu subMenu = platform.addSubMenu(title);
        added(subMenu.getItem());
        return subMenu;
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        SubMenu subMenu = platform.addSubMenu(titleRes);
        added(subMenu.getItem());
        return subMenu;
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        SubMenu subMenu = platform.addSubMenu(groupId, itemId, order, title);
        added(subMenu.getItem());
        return subMenu;
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        SubMenu subMenu = platform.addSubMenu(groupId, itemId, order, titleRes);
        added(subMenu.getItem());
        return subMenu;
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
            Intent intent, int flags, MenuItem[] outSpecificItems) {
        int count = platform.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
        for (int i = 0; i < platform.size(); i++) {
            MenuItem item = platform.getItem(i);
            boolean known = false;
            for (MenuItemImpl impl : items) {
                known |= impl.item == item;
            }
            if (!known) {
                added(item);
            }
        }
        return count;
    }

    @Override
    public void removeItem(int id) {
        platform.removeItem(id);
        items.removeIf(impl -> impl.item.getItemId() == id);
    }

    @Override
    public void removeGroup(int groupId) {
        platform.removeGroup(groupId);
        items.removeIf(impl -> impl.item.getGroupId() == groupId);
    }

    @Override
    public void clear() {
        platform.clear();
        items.clear();
        // The library first collapses the expanded item's action view; here expandedItem is only
        // dropped.
        expandedItem = null;
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        platform.setGroupCheckable(group, checkable, exclusive);
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        platform.setGroupVisible(group, visible);
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        platform.setGroupEnabled(group, enabled);
    }

    @Override
    public boolean hasVisibleItems() {
        return platform.hasVisibleItems();
    }

    @Override
    public MenuItem findItem(int id) {
        return platform.findItem(id);
    }

    @Override
    public int size() {
        // The library counts its own item list; this reads the platform menu, so items put in
        // through add(MenuItemImpl) are missed here and by getItem and findItem.
        return platform.size();
    }

    @Override
    public MenuItem getItem(int index) {
        return platform.getItem(index);
    }

    @Override
    public void close() {
        platform.close();
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return platform.performShortcut(keyCode, event, flags);
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return platform.isShortcutKey(keyCode, event);
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        return platform.performIdentifierAction(id, flags);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        platform.setQwertyMode(isQwerty);
    }
}
