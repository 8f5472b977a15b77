// Stands for the download flow's producer scope: posted events go to its channel; the last failure is kept.
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

public class EventSink {
    public final LinkedBlockingQueue<Object> channel = new LinkedBlockingQueue<>();
    public volatile EventData failure;

    public void post(Object event) {
        channel.add(event);
    }

    public void setFailure(EventData eventData) {
        failure = eventData;
    }
}
