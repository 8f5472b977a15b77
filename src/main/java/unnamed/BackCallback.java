package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Back handlers registered with the activity's back dispatcher, by kind. Kind 1: Back on the
 * settings tab returns home (BottomNavController enables it only there).
 */
public final class BackCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public BackCallback(int kind, Object owner) {
        super(false);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            default:
                ((BottomNavController) owner).navigateTo("home");
                return;
        }
    }
}
