package unnamed;

import com.dordarex.client.ui.MainActivity;

/**
 * The home screen's posted jobs. Kind 1: the update check started by the home update card has
 * finished, so the screen is drawn again with the stored result.
 */
public final class AnimatorHolderTask implements Runnable {
    public final AnimatorHolder holder;
    public final int kind;

    public AnimatorHolderTask(AnimatorHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = (MainActivity) this.holder.activity;
        if (!activity.isFinishing()) {
            activity.renderCurrentScreen();
        }
    }
}
