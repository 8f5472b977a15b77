package unnamed;

import android.content.DialogInterface;

/**
 * Runs the given action when a dialog is dismissed.
 */
public final class DismissRunnableListener implements DialogInterface.OnDismissListener {
    public final Runnable action;

    public DismissRunnableListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (action != null) {
            action.run();
        }
    }
}
