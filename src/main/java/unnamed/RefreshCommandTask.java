package unnamed;

import android.content.Context;

import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Runs a refresh command from the core (TaskRunner2 case 16, on its own thread): fetches each
 * named subscription and saves it, or saves the error on the item as the manual refresh does;
 * then records the command's stamp as done and posts the result to the home screen (TaskRunner2
 * case 15).
 */
public final class RefreshCommandTask implements Function0 {
    public final ArrayList items;
    public final ColorAnimator holder;
    public final long doneAt;

    public RefreshCommandTask(ArrayList items, ColorAnimator holder, long doneAt) {
        this.items = items;
        this.holder = holder;
        this.doneAt = doneAt;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = (MainActivity) this.holder.activity;
        int added = 0;
        for (Object o : this.items) {
            SubscriptionItem sub = (SubscriptionItem) o;
            try {
                MultiTypeHolder fetched = SubscriptionFetcher.fetchSubscription(activity, sub, false);
                ArrayList profiles = (ArrayList) fetched.primary;
                SubscriptionUpdater.syncSubscriptions(activity, sub, profiles, null, (JSONObject) fetched.secondary);
                added += profiles.size();
            } catch (Exception e) {
                SubscriptionUpdater.syncSubscriptions(activity, sub, sub.profiles, UiUtils.errorMessage(activity, e), sub.meta);
            }
        }
        activity.getApplicationContext().getSharedPreferences("velius_subscription_refresh", Context.MODE_PRIVATE)
                .edit().putLong("done_at", this.doneAt).apply();
        activity.handler.post(new TaskRunner2(this.holder, null, new ImportResult(added), 15));
        return KotlinUnit.INSTANCE;
    }
}
