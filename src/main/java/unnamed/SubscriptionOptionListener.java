/*
 * Applies one subscription-page setting, chosen by kind, to the stored subscription the page
 * shows, then rebuilds the page. Each call looks the subscription up again by the activity's
 * subId, so it works on the stored copy, and keeps the activity's refreshHours in step with the
 * stored interval.
 */
package unnamed;

import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.SubscriptionConfigActivity;

/** Subscription page settings: kind 0 the name, 1 the auto refresh switch, 2 the interval in hours. */
public final class SubscriptionOptionListener implements Callback {
    public final int kind;
    public final SubscriptionConfigActivity activity;

    public SubscriptionOptionListener(int kind, SubscriptionConfigActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        SettingsManager settings = activity.settings;
        SubscriptionItem item = null;
        // If more than one item has the id, the last one wins.
        for (SubscriptionItem x : settings.getSubscriptionItems()) {
            if (x.id.equals(activity.subId)) item = x;
        }
        // A subscription that is gone makes the call do nothing, not even a rebuild.
        if (item == null) {
            return kotlin.Unit.INSTANCE;
        }
        switch (kind) {
            case 0: {
                String name = ((String) value).trim();
                // A trimmed name equal to the current one stores nothing and skips the rebuild.
                if (name.equals(item.name)) return kotlin.Unit.INSTANCE;
                settings.replaceSubscription(new SubscriptionItem(item.id, name, item.url, item.enabled,
                    item.lastRefreshAt, item.lastError, item.profiles, item.meta));
                break;
            }
            case 1: {
                int general = settings.getIntSetting("subscriptions.refreshHours");
                // Switching on takes the general interval when it is positive, else 1 hour;
                // switching off stores 0. A general value of 6 gives 6, and 0 gives 1.
                int hours = (Boolean) value ? (general > 0 ? general : 1) : 0;
                settings.setSubscriptionInterval(hours, item.id);
                activity.refreshHours = hours;
                break;
            }
            default: {
                // Text that is not a whole number makes parseInt throw NumberFormatException.
                int hours = Integer.parseInt((String) value);
                settings.setSubscriptionInterval(hours, item.id);
                activity.refreshHours = hours;
                break;
            }
        }
        activity.rebuildContent();
        return kotlin.Unit.INSTANCE;
    }
}
