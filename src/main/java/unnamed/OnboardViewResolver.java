/*
 * Resolves onboarding-screen objects and one-off actions through a single Task bound to an
 * activity and a fixed kind, so callers can defer each lookup until invoke is called.
 */
package unnamed;

import android.widget.EditText;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.ui.OnboardActivity;

/**
 * kind picks what invoke returns: 0 gives a new SettingsManager, 1–4 give step views and 5–7 give
 * input fields. Kind 8 and above return KotlinUnit after a side effect.
 */
public final class OnboardViewResolver implements Task {
    public final int kind;
    public final OnboardActivity activity;

    public OnboardViewResolver(OnboardActivity onboardActivity, int i)  {
        this.kind = i;
        this.activity = onboardActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        kotlin.Unit kotlinUnit = KotlinUnit.INSTANCE;
        OnboardActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Each call creates a new SettingsManager; nothing is cached here.
                return new SettingsManager(activity);
            case 1:
                return activity.findViewById(R.id.step_key);
            case 2:
                return activity.findViewById(R.id.step_email);
            case 3:
                return activity.findViewById(R.id.step_code);
            case 4:
                return activity.findViewById(R.id.step_mode);
            case 5:
                // The EditText casts throw ClassCastException if the id resolves to another view
                // type, while a missing view stays null.
                return (EditText) activity.findViewById(R.id.key_input);
            case 6:
                return (EditText) activity.findViewById(R.id.email_input);
            case 7:
                return (EditText) activity.findViewById(R.id.code_input);
            // Shows the no-saved-login toast, then leaves the switch to return KotlinUnit.
            case 8:
                String message = activity.getString(R.string.login_saved_none);
                message.getClass();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            default:
                // Any kind above 8 posts OnboardActionTask kind 3 on the activity's main handler
                // after 420 ms.
                activity.mainHandler.postDelayed(new OnboardActionTask(activity, 3), 420L);
                break;
        }
        return kotlinUnit;
    }
}
