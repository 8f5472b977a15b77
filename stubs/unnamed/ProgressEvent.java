// Stands for the download flow's progress event (bytes so far).
package unnamed;

public final class ProgressEvent {
    public final long bytes;

    public ProgressEvent(long bytes) {
        this.bytes = bytes;
    }
}
