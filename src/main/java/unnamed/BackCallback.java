package unnamed;

/**
 * Back handlers registered with the activity's back dispatcher: enabled, the listener told about
 * each change of enabled, and the handling by kind. Kind 1: Back on the settings tab returns home.
 */
public final class BackCallback {
    public final int kind;
    public final Object owner;
    public boolean enabled;
    public Provider enabledChangedListener;

    public BackCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void handleOnBackPressed() {
        switch (kind) {
            default:
                ((BottomNavController) owner).navigateTo("home");
                return;
        }
    }
}
