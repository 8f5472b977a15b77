// Stand-in for androidx.appcompat.widget.Toolbar.ExpandedActionViewMenuPresenter: the item whose action view is expanded in the toolbar.
package unnamed;

public class ExpandedMenuPresenter {
    public MenuItemImpl currentItem;
}
