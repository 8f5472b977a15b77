package unnamed;

import com.dordarex.client.R;
import com.dordarex.client.ui.MainActivity;

/**
 * Prompts of the home screen, by kind. Kind 0: a sheet telling that battery saving limits the app,
 * whose Allow button (kind 2) opens the system's battery optimisation list.
 */
public final class PromptTask implements Runnable {
    public final Object target;
    public final int kind;

    public PromptTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                BatteryOptimization.show((MainActivity) target);
                return;
            default:
                MainActivity activity = ((OnboardingHelper) target).activity;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                SheetMenu sheet = new SheetMenu(activity);
                sheet.addSimpleHeader(activity.getString(R.string.power_state_limited), activity.getString(R.string.power_state_limited_hint));
                sheet.addButton(activity.getString(R.string.power_allow), 0, new PromptTask(activity, 2));
                sheet.addButton(activity.getString(R.string.action_cancel), 2, null);
                sheet.show2();
                return;
        }
    }
}
