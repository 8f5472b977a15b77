package unnamed;

import android.view.View;

/**
 * A tapped sheet row (kind 0) or button (kind 1) closes the sheet and then runs its action; a
 * null action only closes it.
 */
public final class SheetItemClickListener implements View.OnClickListener {
    public final SheetMenu menu;
    public final Runnable action;
    public final int kind;

    public SheetItemClickListener(SheetMenu menu, Runnable action, int kind) {
        this.menu = menu;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        menu.dismiss2();
        if (action != null) {
            action.run();
        }
    }
}
