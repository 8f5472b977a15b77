package unnamed;

import android.content.Intent;

import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.UpdateActivity;

/**
 * Hub rows that act through the settings view model. Kind 0: the update flow; kind 1: replay the
 * first-run tour on the home tab.
 */
public final class DispatcherAction implements Task {
    public final CallbackDispatcher model;
    public final int kind;

    public DispatcherAction(CallbackDispatcher model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = ((SettingsRenderer) model.target).activity;
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, UpdateActivity.class));
                return KotlinUnit.INSTANCE;
            default:
                activity.getSettings().setAppBoolean("tourSeen", false);
                activity.retryCount = 0;
                activity.bottomNavController.navigateTo("home");
                activity.handler.postDelayed(activity.idleTask, 900L);
                return KotlinUnit.INSTANCE;
        }
    }
}
