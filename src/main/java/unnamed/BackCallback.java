package unnamed;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.dordarex.client.ui.OnboardActivity;

/**
 * Back handlers registered with the activity's back dispatcher, by kind. Kind 1: Back on the
 * settings tab returns home (BottomNavController enables it only there). Kind 2: Back ends the
 * home tour. Kind 4: Back on the onboarding screen returns to the key panel, and from the key panel
 * leaves the screen.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public BackCallback(int kind, Object owner) {
        super(false);
        this.kind = kind;
        this.owner = owner;
    }

    /** The flag is not read: these handlers are on from the start (the tour's is removed by finish). */
    public BackCallback(int kind, Object owner, boolean flag) {
        super(true);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 2:
                ((Counter) owner).finish();
                return;
            case 4:
                OnboardActivity onboard = (OnboardActivity) owner;
                View keyPanel = onboard.getKeyPanel();
                if (keyPanel.getVisibility() == View.VISIBLE) {
                    onboard.finish();
                } else {
                    onboard.switchPanel(keyPanel, false);
                }
                return;
            default:
                ((BottomNavController) owner).navigateTo("home");
                return;
        }
    }
}
