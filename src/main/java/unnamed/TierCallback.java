package unnamed;

import com.dordarex.client.ui.MainActivity;

/**
 * The home screen's answer to a new model status: the assistant button shows or hides (kind 0, at
 * creation); kind 1 (each start) also redraws the current screen, so the settings hub's
 * assistant row follows.
 */
public final class TierCallback implements Callback {
    public final MainActivity activity;
    public final int kind;

    public TierCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object state) {
        if (!this.activity.isFinishing()) {
            this.activity.nanoController.setupButtons();
            if (this.kind == 1) {
                this.activity.renderCurrentScreen();
            }
        }
        return KotlinUnit.INSTANCE;
    }
}
