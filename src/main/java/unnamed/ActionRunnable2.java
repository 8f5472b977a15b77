/*
 * Runs one deferred action chosen by kind, and target, index and payload mean something different
 * in each branch. Kind 2 forwards index and payload to an UpdateHost listener. Kind 3 shows a
 * geo-routing toast and rebuilds the screen. Kind 0 hands a stored result to a registered
 * activity-result callback, and kind 1 reports a failed intent-sender launch as a canceled result.
 * Every other kind refreshes a subscription item's due hours. The two constructors differ only in
 * parameter order.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.GeoRoutingActivity;
import com.dordarex.client.ui.SubscriptionConfigActivity;

import java.io.Serializable;

public final class ActionRunnable2 implements Runnable {
    // Fields
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    public ActionRunnable2(Object target, Object payload, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

    public ActionRunnable2(Object target, int index, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The casts in each branch assume the caller passed objects matching that kind; a mismatch
        // fails with ClassCastException when the runnable runs, not when it is built.
        switch (kind) {
                case 2:
                    {
                        ((UpdateHost) this.target).listener.onUpdate(this.index, this.payload);
                        return;
                    }

                // Sits above cases 3, 0 and 1 in the source, but Java still chooses the branch by
                // value, so it catches only kinds other than 0 to 3.
                default:
                    {
                        SubscriptionConfigActivity activity = (SubscriptionConfigActivity) target;
                        SubscriptionItem item = (SubscriptionItem) payload;
                        int profileCount = this.index;
                        SubscriptionApi.fetchDueItems(activity, Collections2.listOf(item), profileCount);
                        // The lookup comes after the fetch call, so it sees whatever that call
                        // stored for this item's id.
                        Integer hours = (Integer) SubscriptionApi.dueHours.get(item.id);
                        // An item with no entry in dueHours leaves the screen unchanged.
                        if (hours == null) {
                            return;
                        }
                        int h = hours;
                        // Posted through runOnUiThread so the update runs on the activity's main
                        // thread even when this runnable does not.
                        activity.runOnUiThread(new DueHoursUpdater(h, activity));
                        return;
                    }

                case 3:
                    {
                        String queryId = (String) target;
                        GeoRoutingActivity activity = (GeoRoutingActivity) payload;
                        int idx = this.index;
                        // A null queryId marks success and formats the count from index, for
                        // example 3 into geo_updated; otherwise the failing id goes into
                        // geo_update_failed.
                        String message = queryId == null
                            ? activity.getString(R.string.geo_updated, idx)
                            : activity.getString(R.string.geo_update_failed, queryId);
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        // A finishing activity still shows the toast but skips the rebuild.
                        if (!activity.isFinishing()) {
                            activity.rebuild();
                        }
                        return;
                    }

                case 0:
                    {
                        ResultRegistry registry = (ResultRegistry) target;
                        SerializableHolder holder = (SerializableHolder) payload;
                        int requestCode = this.index;
                        Serializable result = holder.value;
                        // A request code with no mapped key drops the result silently.
                        String key = registry.requestCodeToKey.get(requestCode);
                        if (key != null) {
                            CallbackEntry callbackInfo = registry.keyToCallback.get(key);
                            ActivityResultCallback dispatcher = callbackInfo != null ? callbackInfo.callback : null;
                            if (dispatcher == null) {
                                // No callback registered yet: keep the result until one is
                                registry.pendingResults.remove(key);
                                registry.parsedPendingResults.put(key, result);
                            } else if (registry.launchedKeys.remove(key)) {
                                dispatcher.onResult(result);
                            }
                        }
                        return;
                    }

                case 1:
                    {
                        ResultRegistry registry = (ResultRegistry) target;
                        int requestCode = this.index;
                        IntentSender.SendIntentException e = (IntentSender.SendIntentException) payload;
                        // The exception rides in the extra, so the receiver sees a RESULT_CANCELED
                        // outcome that still carries the reason for the failure.
                        Intent intent = new Intent(
                            "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                        intent.putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e);
                        registry.dispatchResult(requestCode, Activity.RESULT_CANCELED, intent);
                        return;
                    }
            }
    }

}
