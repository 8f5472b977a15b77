package unnamed;

import android.view.View;

/** Kind 2: after the account slot was refreshed, the main screen is drawn again with the view enabled. */
public final class ViewPostRunnable implements Runnable {
    public final MainHolder holder;
    public final View view;
    public final int kind;

    public ViewPostRunnable(MainHolder holder, View view, int kind) {
        this.holder = holder;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setEnabled(true);
        holder.activity.renderCurrentScreen();
    }
}
