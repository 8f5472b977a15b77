/*
 * Runs one onboarding step on the activity, chosen by kind: 0 opens an error report dialog, 1
 * submits the entered key, 2 updates the resend timer, and any other value finishes onboarding in
 * smart mode.
 */
package unnamed;

import android.view.View;
import com.dordarex.client.ui.OnboardActivity;

public final class OnboardActionTask implements Runnable {
    public final int kind;
    public final OnboardActivity activity;

    public OnboardActionTask(OnboardActivity onboardActivity, int kind) {
        this.kind = kind;
        this.activity = onboardActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        OnboardActivity onboardActivity = this.activity;
        switch (kind) {
            case 0: {
                // Kind 0 runs only while the activity is not finishing, not busy, and the key
                // panel is visible.
                if (onboardActivity.isFinishing()) break;
                if (onboardActivity.busy) break;
                if (onboardActivity.getKeyPanel().getVisibility() != View.VISIBLE) break;
                OnboardCallback onConfirm = new OnboardCallback(onboardActivity, 0);
                ValueLoader loader = new ValueLoader(1);
                ErrorReporter.show(onboardActivity, true, onConfirm, loader);
                break;
            }
            case 1: {
                onboardActivity.submitKey();
                break;
            }
            case 2: {
                onboardActivity.updateResendTimer();
                break;
            }
            default: {
                // The app mode is saved as "smart" before onboarding finishes, so the next screen
                // sees it.
                SettingsManager settings = (SettingsManager) onboardActivity.preferences.getValue();
                settings.setAppMode("smart");
                onboardActivity.finishOnboarding();
            }
        }
    }
}
