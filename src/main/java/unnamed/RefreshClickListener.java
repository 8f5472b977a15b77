/*
 * Handles a subscription card's refresh and ping buttons. Kind 1 sends the card's servers to the
 * ping scheduler. Every other kind starts a thread that runs this same object's run, which fetches
 * the subscription, stores either the result or the error, and posts a redraw to the main handler.
 */
package unnamed;

import android.view.View;

import com.dordarex.client.R;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A subscription card's buttons. Kind 0 refreshes the subscription from its source on a
 * background thread (run) and redraws the screen; kind 1 pings its servers.
 */
public final class RefreshClickListener implements View.OnClickListener, Runnable {
    public final HomeServerList list;
    public final SubscriptionItem sub;
    public final int kind;

    public RefreshClickListener(HomeServerList list, SubscriptionItem sub, int kind) {
        this.list = list;
        this.sub = sub;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = (MainActivity) list.lock;
        view.performHapticFeedback(1);
        switch (kind) {
            case 1:
                activity.pingScheduler.pingProfiles(sub.profiles, true);
                return;
            default:
                // The fetch is network work, so run executes on its own thread named for
                // subscription refreshes.
                new Thread(this, "velius-sub-refresh").start();
                return;
        }
    }

    @Override
    public final void run() {
        MainActivity activity = (MainActivity) list.lock;
        try {
            // true is the flag the manual refresh passes; the core's refresh command passes false.
            MultiTypeHolder fetched = SubscriptionFetcher.fetchSubscription(activity, sub, true);
            SubscriptionUpdater.syncSubscriptions(activity, sub, (ArrayList) fetched.primary, null, (JSONObject) fetched.secondary);
        } catch (Exception e) {
            // On any failure the card keeps its current servers and meta and is synced with an
            // error message instead of null.
            String message = AccountManager.errorMessage(activity, e, activity.getString(R.string.error_see_log));
            SubscriptionUpdater.syncSubscriptions(activity, sub, sub.profiles, message, sub.meta);
        }
        // The redraw is posted on both the success and the failure path, since each one stores a
        // new state for the card.
        activity.handler.post(new UiStateTask(true, activity));
    }
}
