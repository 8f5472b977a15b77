package unnamed;

import android.view.View;

import com.dordarex.client.ui.MainActivity;

/**
 * Home actions on a root view. Kind 6 (all_locations): expand or collapse the server list; an
 * expanded list is scrolled into view.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;
    public final View root;

    public ActionClickListener(MainActivity activity, int kind, View root) {
        this.activity = activity;
        this.kind = kind;
        this.root = root;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                RouteCardBinder state = activity.routeRunController;
                state.locationsExpanded = !state.locationsExpanded;
                activity.renderHome$app(root);
                if (state.locationsExpanded) {
                    activity.homeRenderer.scrollToServers();
                }
                return;
        }
    }
}
