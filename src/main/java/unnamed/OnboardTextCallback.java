package unnamed;

import com.dordarex.client.ui.OnboardActivity;

/** Kind 2: the email code changed, so the six code cells are redrawn. */
public final class OnboardTextCallback implements Callback {
    public final OnboardActivity activity;
    public final int kind;

    public OnboardTextCallback(OnboardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object text) {
        activity.refreshCodeCells();
        return KotlinUnit.INSTANCE;
    }
}
