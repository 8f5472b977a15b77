package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The subscription auto-refresh's shared state: whether a refresh-stamp thread is running (set by
 * the home refresher's tick, ActionTask2 case 13, cleared by TaskRunnable case 9), and the main
 * thread's handler that the thread posts its refresh command to.
 */
public final class RefreshState {
    public static final AtomicBoolean running = new AtomicBoolean(false);
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private RefreshState() {
    }

    /**
     * The refresh command text (a stamp, or JSON {stamp, ids, delayMs}) for sub:refresh-command.
     * Where the app fetched it from is not known, so there is none and no refresh runs.
     */
    public static String acquireToken(Context context) {
        return null;
    }
}
