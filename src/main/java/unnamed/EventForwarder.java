/*
 * Forwards stream callbacks to an event sink as posted events. A failure posts a failure event and
 * records the data; the end of the stream posts a shared end marker and clears the recorded
 * failure, so a finished stream carries no failure.
 */
package unnamed;

public final class EventForwarder implements StreamListener2 {
    public final EventSink sink;

    public EventForwarder(EventSink eventSink) {
        this.sink = eventSink;
    }

    @Override
    public void onFailure(EventData eventData) {
        sink.post(new FailureEvent(eventData));
        sink.setFailure(eventData);
    }

    @Override
    public void onEnd() {
        sink.post(SharedInstance.INSTANCE);
        sink.setFailure((EventData) null);
    }

    @Override
    public void onProgress(long j) {
        sink.post(new ProgressEvent(j));
    }

    @Override
    public void onStart(long j) {
        sink.post(new StartEvent(j));
    }
}
