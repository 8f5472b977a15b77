// Stand-in for the library's log helper: logs a warning made of a message and the value it names.
package unnamed;

import android.util.Log;

public final class LogHelper {
    private LogHelper() {
    }

    public static void warn(String message, String value, String tag) {
        Log.w(tag, message + value);
    }
}
