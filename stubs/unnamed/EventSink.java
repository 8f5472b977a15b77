// Stands for the download flow's producer scope: posted events go to its channel; the last failure is kept.
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

public class EventSink {
    public final EventChannel channel = new EventChannel();
    public volatile EventData failure;

    public void post(Object event) {
        channel.send(event);
    }

    public void setFailure(EventData eventData) {
        failure = eventData;
    }

    /** The flow's channel: events in the order sent, until it is closed. */
    public static final class EventChannel {
        private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
        private volatile boolean closed;

        public void send(Object event) {
            if (!closed) {
                events.add(event);
            }
        }

        public Object poll() {
            return events.poll();
        }

        public void close() {
            closed = true;
        }

        public boolean isClosed() {
            return closed;
        }
    }
}
