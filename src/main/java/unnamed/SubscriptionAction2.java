/*
 * Zero-argument callback bound to one subscription and its config screen. The action code fixed at
 * construction picks the operation that invoke runs, and every branch returns Unit. Work that must
 * leave the calling thread, or wait for the user's choice, is handed to SubscriptionAction
 * instances: code 1 for the refresh thread and code 0 for the confirmed delete.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.SubscriptionConfigActivity;
import kotlin.jvm.functions.Function0;

public final class SubscriptionAction2 implements Function0 {
    public final int action;
    public final SubscriptionConfigActivity activity;
    public final SubscriptionItem item;

    public SubscriptionAction2(SubscriptionConfigActivity subscriptionConfigActivity, SubscriptionItem subscriptionItem, int i) {
        this.action = i;
        this.activity = subscriptionConfigActivity;
        this.item = subscriptionItem;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SubscriptionItem sub = this.item;
        SubscriptionConfigActivity subscriptionConfigActivity = this.activity;
        // 0: copy the subscription URL, 1: refresh it, otherwise: ask before deleting it
        switch (i) {
            case 0:
                String text = sub.url;
                ClipboardManager clipboardManager = subscriptionConfigActivity.getSystemService(ClipboardManager.class);
                // If no clipboard service is returned, the copy is skipped but the toast below
                // still appears.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("examplevpn", text));
                }
                String str = subscriptionConfigActivity.getString(R.string.proxy_copied);
                // A toast is shown only when the string resource is nonempty.
                if (str.length() != 0) {
                    Toast.makeText(subscriptionConfigActivity, str, Toast.LENGTH_SHORT).show();
                }
                return unit;
            case 1:
                // busy is set before the thread starts, so a second invoke while it stays true
                // returns without starting another refresh.
                if (!subscriptionConfigActivity.busy) {
                    subscriptionConfigActivity.busy = true;
                    String str2 = subscriptionConfigActivity.getString(R.string.sub_refreshing);
                    if (str2.length() != 0) {
                        Toast.makeText(subscriptionConfigActivity, str2, Toast.LENGTH_SHORT).show();
                    }
                    // The refresh runs on a separate, named thread so that invoke returns at once.
                    new Thread(new SubscriptionAction(subscriptionConfigActivity, sub, 1), "examplevpn-sub-refresh").start();
                }
                return unit;
            default:
                String name = sub.name;
                // A subscription with an empty name is titled with the generic subscription page
                // label.
                if (name.length() == 0) {
                    name = subscriptionConfigActivity.getString(R.string.page_subscription);
                }
                String title = subscriptionConfigActivity.getString(R.string.sub_delete_title, name);
                // The confirmation text is formatted with the profile count; for example, a
                // subscription with 3 profiles passes 3.
                String message = subscriptionConfigActivity.getString(R.string.sub_delete_confirm, Integer.valueOf(sub.profiles.size()));
                String confirmText = subscriptionConfigActivity.getString(R.string.action_delete);
                SubscriptionAction deleteAction = new SubscriptionAction(subscriptionConfigActivity, sub, 0);
                SheetMenu sheet = new SheetMenu(subscriptionConfigActivity);
                sheet.addSimpleHeader(title, null);
                if (message != null && message.length() != 0) {
                    sheet.addText(message);
                }
                // Only the confirm button carries the delete action; cancel gets a null action.
                sheet.addButton(confirmText, 1, deleteAction);
                sheet.addButton(subscriptionConfigActivity.getString(R.string.action_cancel), 2, null);
                sheet.show2();
                return unit;
        }
    }
}
