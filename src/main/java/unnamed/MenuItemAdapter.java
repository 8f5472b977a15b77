/*
 * Lists the menu's non-action items while hiding the expanded item. selectedIndex holds that
 * item's position among the non-action items, or -1 when there is none. getCount and getItem both
 * adjust for the hidden slot, and notifyDataSetChanged refreshes selectedIndex first.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordarex.client.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuPresenter owner;
    public int selectedIndex = -1;

    public MenuItemAdapter(MenuPresenter presenter) {
        this.owner = presenter;
        syncSelection();
    }

    /** Remembers the position of the expanded item, which the list skips. */
    public void syncSelection() {
        MenuBuilder builder = this.owner.menu;
        MenuItemImpl expanded = builder.expandedItem;
        if (expanded != null) {
            builder.flagActionItems();
            ArrayList<MenuItemImpl> items = builder.nonActionItems;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i) == expanded) {
                    this.selectedIndex = i;
                    return;
                }
            }
        }
        // Reached when nothing is expanded or the expanded item is not among the non-action items,
        // so no slot is hidden.
        this.selectedIndex = -1;
    }

    @Override // android.widget.Adapter
    public MenuItemImpl getItem(int position) {
        MenuPresenter menuPresenter = this.owner;
        MenuBuilder builder = menuPresenter.menu;
        builder.flagActionItems();
        ArrayList<MenuItemImpl> items = builder.nonActionItems;
        // Positions at or after the hidden slot move up by one: with five items and index 2
        // hidden, position 2 returns item 3.
        if (this.selectedIndex >= 0 && position >= this.selectedIndex) {
            position++;
        }
        return items.get(position);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        MenuPresenter menuPresenter = this.owner;
        MenuBuilder builder = menuPresenter.menu;
        builder.flagActionItems();
        int size = builder.nonActionItems.size();
        int i = this.selectedIndex;
        return i < 0 ? size : size - 1;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.owner.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }
        ((MenuItemView) convertView).bind(getItem(position));
        return convertView;
    }

    @Override // android.widget.BaseAdapter
    public void notifyDataSetChanged() {
        // Syncing before the superclass call means the list sees the corrected count when it asks
        // again.
        syncSelection();
        super.notifyDataSetChanged();
    }
}
