// Stand-in for a library's start-up job scheduling (BackgroundTask 17); nothing in the app needs it, so it schedules nothing.
package unnamed;

import android.content.Context;

public final class BackgroundJobs {
    private BackgroundJobs() {
    }

    public static void schedule(Context context) {
    }
}
