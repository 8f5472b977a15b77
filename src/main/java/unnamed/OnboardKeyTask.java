package unnamed;

import com.dordarex.client.ui.OnboardActivity;

/**
 * Kind 0 parses a key link once the screen is drawn; kind 1 is the sign-in work for a typed key
 * (account:login-key), run by OnboardActivity.runWithProgress.
 */
public final class OnboardKeyTask implements Action {
    public final OnboardActivity activity;
    public final String key;
    public final int kind;

    public OnboardKeyTask(OnboardActivity activity, String key, int kind) {
        this.activity = activity;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            activity.connectDevice(key);
            return KotlinUnit.INSTANCE;
        }
        return AccountRegistry.callRpc(activity, "account:login-key", AccountRegistry.buildKeyLink(key, null));
    }
}
