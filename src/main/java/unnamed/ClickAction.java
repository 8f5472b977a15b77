package unnamed;

import android.content.Context;

import com.dordarex.client.ui.QrLoginActivity;

/**
 * The buttons of the QR login sheet: kind 0 approves the login, kind 1 denies it, kind 2 is the sheet
 * closed by the user, which leaves the screen. Kind 3 sends the denial, off the main thread.
 */
public final class ClickAction implements Runnable {
    public final DialogState state;
    public final QrLoginActivity activity;
    public final String code;
    public final int kind;

    public ClickAction(DialogState state, QrLoginActivity activity, String code, int kind) {
        this.state = state;
        this.activity = activity;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            // The screen is already gone; a failed denial only lets the code expire.
            try {
                AccountRegistry.approveQrLogin(activity.getApplicationContext(), code, false);
            } catch (Exception ignored) {
            }
            return;
        }
        if (state.dismissed) {
            return;
        }
        state.dismissed = true;
        Context appContext = activity.getApplicationContext();
        switch (kind) {
            case 0:
                new Thread(new ActionRunnable(activity, appContext, code, state, 6), "velius-qr").start();
                return;
            case 1:
                new Thread(new ClickAction(state, activity, code, 3), "velius-qr").start();
                state.sheet.dismiss2();
                activity.finish();
                return;
            default:
                activity.finish();
        }
    }
}
