package unnamed;

import com.dordarex.client.ui.MainActivity;

/**
 * kind 0: the home screen's answer to a new model status: the assistant button shows or hides.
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
        }
        return KotlinUnit.INSTANCE;
    }
}
