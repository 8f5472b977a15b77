/*
 * Runs one of two subscription jobs for SubscriptionConfigActivity. Kind 0 deletes the item's
 * subscription and closes the screen. Any other kind fetches the subscription again, stores the
 * outcome and reports it on the UI thread. Both read the activity's settings field and stop
 * through throwUninitialized while it is null.
 */
package unnamed;

import com.dordarex.client.R;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.SubscriptionConfigActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class SubscriptionAction implements Runnable {
    public final SubscriptionConfigActivity activity;
    public final SubscriptionItem item;
    public final int kind;

    public SubscriptionAction(SubscriptionConfigActivity activity, SubscriptionItem item, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SubscriptionConfigActivity activity = this.activity;
                SettingsManager settings = activity.settings;
                if (settings == null) {
                    ColorMath.throwUninitialized("settings");
                    throw null;
                }
                settings.removeSubscription(item.id);
                activity.finish();
                return;
            default:
                SubscriptionConfigActivity activity2 = this.activity;
                MultiTypeHolder multiTypeHolder = null;
                String errorMessage = null;
                try {
                    // Any exception from the fetch is caught, so a failure still reaches the save
                    // step and the UI step.
                    MultiTypeHolder fetchResult = SubscriptionFetcher.fetchSubscription(activity2, item, false);
                    multiTypeHolder = fetchResult;
                } catch (Exception e) {

                    StringBuilder sb = new StringBuilder("Серверы «");
                    sb.append(item.name);
                    // An exception without a message is logged by its toString instead.
                    Object m = e.getMessage();
                    if (m == null) {
                        m = e;
                    }
                    sb.append(String.valueOf(m));

                    Logger2.log(sb.toString());
                    String fallback = activity2.getString(R.string.error_see_log);
                    // errorMessage is the text for the user, with R.string.error_see_log as its
                    // fallback.
                    errorMessage = AccountManager.errorMessage(activity2, e, fallback);
                }
                SettingsManager settings2 = activity2.settings;
                if (settings2 == null) {
                    ColorMath.throwUninitialized("settings");
                    throw null;
                }
                ArrayList items = settings2.getSubscriptionItems();
                // The stored item is looked up again by the activity's subId, not by this.item,
                // and the local item below refers to that match.
                String id = activity2.subId;
                Object found = null;
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    Object obj = it.next();
                    if (ColorMath.objectsEqual(((SubscriptionItem) obj).id, id)) {
                        found = obj;
                        break;
                    }
                }
                SubscriptionItem item = (SubscriptionItem) found;
                if (item != null) {
                    // A successful fetch saves the fetched list and JSON with no error. A failed
                    // one keeps the item's current profiles and meta and attaches the error
                    // message. Nothing is saved when no stored item matches.
                    if (multiTypeHolder != null) {
                        SubscriptionUpdater.syncSubscriptions(activity2, item, (ArrayList) multiTypeHolder.primary, null, (JSONObject) multiTypeHolder.secondary);
                    } else {
                        SubscriptionUpdater.syncSubscriptions(activity2, item, item.profiles, errorMessage, item.meta);
                    }
                }
                // The UI step runs even when nothing was saved, and receives the matched item or
                // null, the fetch result and the error message.
                activity2.runOnUiThread(new ActionRunnable(activity2, item, multiTypeHolder, errorMessage, 9));
                return;
        }
    }
}
