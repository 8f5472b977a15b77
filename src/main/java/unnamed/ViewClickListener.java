package unnamed;

import android.view.View;

/**
 * Bottom navigation items. Kind 4: open the item's route.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final BottomNavController nav;
    public final int kind;
    public final String route;

    public ViewClickListener(BottomNavController nav, int kind, String route) {
        this.nav = nav;
        this.kind = kind;
        this.route = route;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                nav.navigateTo(route);
                return;
        }
    }
}
