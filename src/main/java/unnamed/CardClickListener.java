/*
 * Turns a tap on a mode card into a haptic tick, then hands the card's mode to
 * VpnModeController.selectMode; every kind takes this one path.
 */
package unnamed;

import android.view.View;

/**
 * Mode card taps. Kind 3: choose the card's mode.
 */
public final class CardClickListener implements View.OnClickListener {
    public final VpnModeController controller;
    public final int kind;
    public final String mode;

    public CardClickListener(VpnModeController controller, int kind, String mode) {
        this.controller = controller;
        this.kind = kind;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                // 1 is HapticFeedbackConstants.VIRTUAL_KEY, the key-press tick, played before the
                // mode changes.
                view.performHapticFeedback(1);
                controller.selectMode(mode);
                return;
        }
    }
}
