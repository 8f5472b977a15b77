package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Asks the core for a fresh web cabinet link off the main thread. Unless the 5 s timeout came first, the
 * link (or, without one, the fallback URL) is opened on the main thread and the loading state ends.
 */
public final class CabinetLinkTask implements Runnable {
    public final Context context;
    public final String page;
    public final AtomicBoolean done;
    public final Task loading;
    public final Activity activity;
    public final String fallbackUrl;

    public CabinetLinkTask(Context context, String page, AtomicBoolean done, Task loading, Activity activity,
                           String fallbackUrl) {
        this.context = context;
        this.page = page;
        this.done = done;
        this.loading = loading;
        this.activity = activity;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public final void run() {
        String url = null;
        try {
            url = AccountRegistry.getCabinetUrl(context, page);
        } catch (Exception ignored) {
            // Without a link the fallback URL opens.
        }
        if (done.compareAndSet(false, true)) {
            CabinetLinkOpener.mainHandler.post(new ActionRunnable(loading, activity, url, fallbackUrl, 2));
        }
    }
}
