package unnamed;

import android.view.View;

/**
 * Close buttons of the app's sheets, by kind. Kind 1: the header's close button dismisses the
 * sheet.
 */
public final class SheetCloseListener implements View.OnClickListener {
    public final SheetMenu menu;
    public final int kind;

    public SheetCloseListener(SheetMenu menu, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                menu.dismiss2();
                return;
        }
    }
}
