/*
 * Runs a subscription card's pin item: it sets subscriptions.pinned in the stored settings to this
 * subscription's id, or to an empty string when it is already pinned, then saves the tree and
 * redraws the current screen.
 */
package unnamed;

import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subscription card's pin item: stores the subscription as subscriptions.pinned, or clears the
 * pin when it is the pinned one.
 */
public final class PinAction implements Runnable {
    public final HomeServerList list;
    /**
     * True when this subscription is already the pinned one, so run writes an empty string instead
     * of its id.
     */
    public final boolean pinned;
    public final SubscriptionItem sub;

    public PinAction(HomeServerList list, boolean pinned, SubscriptionItem sub) {
        this.list = list;
        this.pinned = pinned;
        this.sub = sub;
    }

    @Override
    public final void run() {
        MainActivity activity = (MainActivity) list.lock;
        SettingsManager settings = activity.getSettings();
        JSONObject current = settings.getSettings();
        JSONObject subscriptions = current.optJSONObject("subscriptions");
        // Without a subscriptions object nothing is written, saved or redrawn.
        if (subscriptions == null) {
            return;
        }
        try {
            subscriptions.put("pinned", pinned ? "" : sub.id);
        } catch (JSONException e) {
            // A failed put leaves the stored settings untouched and skips the redraw.
            return;
        }
        settings.save(current);
        activity.renderCurrentScreen();
    }
}
