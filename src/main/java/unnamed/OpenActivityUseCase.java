package unnamed;

import android.app.Activity;

/**
 * The activity a state broadcast (ChangeReceiver kind 1) shows its home state in. enabled() is
 * called after state "E" is shown; what it did beyond that is not known, so it does nothing more.
 */
public final class OpenActivityUseCase {
    public final Activity activity;

    public OpenActivityUseCase(Activity activity) {
        this.activity = activity;
    }

    public void enabled() {
    }
}
