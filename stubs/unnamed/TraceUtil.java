// Stand-in for androidx.core.os.TraceCompat: opens a systrace section.
package unnamed;

import android.os.Trace;

public final class TraceUtil {
    private TraceUtil() {
    }

    public static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }
}
