package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.UpdateActivity;

/**
 * MainActivity's launch prompts and update flow: the notification prompt (DeferredActivityAction),
 * the update check's callback (CallbackDispatcher2 case 0) and the update screens it opens.
 */
public final class OnboardingHelper {
    public final MainActivity activity;
    public final Context owner;
    public final Context context;
    public boolean ready;
    public boolean updateBlocked;

    public OnboardingHelper(MainActivity activity) {
        this.activity = activity;
        this.owner = activity;
        this.context = activity;
    }

    public final void showUpdateRequired(UpdateInfo info) {
        showUpdate(info);
    }

    public final void showUpdate(UpdateInfo info) {
        if (!activity.isFinishing()) {
            activity.startActivity(new Intent(activity, UpdateActivity.class));
        }
    }
}
