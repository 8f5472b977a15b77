// Stand-in for a library's batched event sender: events queue in pending and are sent in one batch to the log.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public final class EventBatcher {
    public static final String name = "EventBatcher";
    public static final ArrayList pending = new ArrayList();
    public static boolean flushScheduled;

    private EventBatcher() {
    }

    public static void send(Context context, ArrayList batch) {
        for (Object event : batch) {
            Log.i(name, String.valueOf(event));
        }
    }
}
