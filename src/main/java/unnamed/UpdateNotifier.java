package unnamed;

import com.dordarex.client.ui.MainActivity;

/**
 * A manual update check on the home screen: its result (CallbackDispatcher2's other kinds) goes to
 * TaskRunnable case 6, which shows the update sheet or the "no update" toast.
 */
public final class UpdateNotifier {
    public final MainActivity activity;

    public UpdateNotifier(MainActivity activity) {
        this.activity = activity;
    }
}
