/*
 * Runnable acting on a toolbar: kind 0 collapses the action view of the presenter's current item,
 * and any other kind calls the toolbar's m method.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarAction implements Runnable {
    public final int kind;
    public final Toolbar toolbar;
    
    public ToolbarAction(final Toolbar toolbar, final int kind) {
        this.kind = kind;
        this.toolbar = toolbar;
    }
    
    @Override
    public final void run() {
        if (this.kind != 0) {
            this.toolbar.m();
            return;
        }
        final ExpandedMenuPresenter presenter = this.toolbar.N;
        MenuItemImpl item;
        // A missing presenter or a missing current item leaves the toolbar unchanged.
        if (presenter == null) {
            item = null;
        }
        else {
            item = presenter.currentItem;
        }
        if (item != null) {
            item.collapseActionView();
        }
    }
}
