// Stands for the download flow's failure event.
package unnamed;

public final class FailureEvent {
    public final EventData failure;

    public FailureEvent(EventData failure) {
        this.failure = failure;
    }
}
