// Stand-in for androidx.appcompat.view.menu.ListMenuItemView: a row of the overflow list showing one menu item's title, icon and state.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MenuItemView extends TextView {
    public MenuItemImpl item;

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void bind(MenuItemImpl item) {
        this.item = item;
        setText(item.item.getTitle());
        setCompoundDrawablesRelativeWithIntrinsicBounds(item.item.getIcon(), null, null, null);
        setEnabled(item.item.isEnabled());
        setVisibility(item.item.isVisible() ? VISIBLE : GONE);
    }
}
