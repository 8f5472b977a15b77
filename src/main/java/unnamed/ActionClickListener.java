package unnamed;

import android.view.View;

import com.dordarex.client.ui.MainActivity;

/**
 * Click actions by kind. Kind 1: run the given action (the tour's buttons). Kind 6
 * (all_locations): expand or collapse the home server list; an expanded list is scrolled into
 * view.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;
    public final View root;
    public final Provider action;

    public ActionClickListener(MainActivity activity, int kind, View root) {
        this.activity = activity;
        this.kind = kind;
        this.root = root;
        this.action = null;
    }

    public ActionClickListener(Provider action, int kind) {
        this.activity = null;
        this.kind = kind;
        this.root = null;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                action.invoke();
                return;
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
