package unnamed;

import android.content.Context;

import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;

import java.util.List;

import org.json.JSONObject;

/** Stores the result of a subscription refresh: its servers, error and meta. */
public final class SubscriptionUpdater {
    private SubscriptionUpdater() {
    }

    public static void syncSubscriptions(Context context, SubscriptionItem item, List<Profile> profiles,
                                         String error, JSONObject meta) {
        new SettingsManager(context).replaceSubscription(item.withProfiles(profiles, error, meta));
    }
}
