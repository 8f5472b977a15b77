package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Writes a crash report with the log lines so far, then hands the crash on to the handler that was
 * installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        try {
            ArrayList lines = new ArrayList();
            for (LogEntry entry : Logger2.snapshot()) {
                lines.add(entry.time + "  " + entry.tag + "  " + entry.text);
            }
            CrashReporter.writeCrashReport(context, Log.getStackTraceString(error), thread.getName(), lines);
        } catch (Throwable ignored) {
            // The crash goes on to the previous handler even when its report cannot be written.
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
