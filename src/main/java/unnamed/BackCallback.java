package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.dordarex.client.ui.OnboardActivity;

/**
 * Back handlers registered with the activity's back dispatcher, by kind. Kind 1: Back on the
 * settings tab returns home (BottomNavController enables it only there). Kind 4: Back on the
 * onboarding screen returns to the key step.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public BackCallback(int kind, Object owner) {
        super(false);
        this.kind = kind;
        this.owner = owner;
    }

    public BackCallback(int kind, Object owner, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 4: {
                OnboardActivity activity = (OnboardActivity) owner;
                activity.switchPanel(activity.getKeyPanel(), false);
                return;
            }
            default:
                ((BottomNavController) owner).navigateTo("home");
                return;
        }
    }
}
