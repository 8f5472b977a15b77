/*
 * Feeds batches of engine log text into the controller's shared queue under its lock, capping the
 * queue at 200 entries, and passes each kept line to an optional listener.
 */
package unnamed;

import java.util.ArrayList;

/** Appends engine log lines to a bounded buffer and forwards each one to the callback. */
public final class EngineLogSink {
    public final XrayEngineController buffer;
    public final LogCallback callback;

    public EngineLogSink(XrayEngineController buffer, LogCallback callback) {
        this.buffer = buffer;
        this.callback = callback;
    }

    public final void appendLogs(ArrayList ndjsonLines) {
        XrayEngineController buffer = this.buffer;
        LogCallback callback = this.callback;
        for (Object content : ndjsonLines) {
            // Lines are trimmed first, and a line that is empty after trimming is neither stored
            // nor forwarded.
            String line = StringUtils.trim((String) content).toString();
            if (line.length() == 0) {
                continue;
            }
            // The controller's lock guards the queue, which other code may read. With 200 lines
            // already queued, adding one makes 201 and the oldest is removed.
            synchronized (buffer.lock) {
                buffer.pendingQueue.addLast(line);
                // keep only the newest 200 lines
                while (buffer.pendingQueue.size() > 200) {
                    buffer.pendingQueue.removeFirst();
                }
            }
            if (callback != null) {
                // The listener is called outside the lock, once per non-empty line, in input
                // order.
                callback.listener.onEngineLog(line);
            }
        }
    }
}
