// Stands for the download flow's start event (bytes to download).
package unnamed;

public final class StartEvent {
    public final long bytes;

    public StartEvent(long bytes) {
        this.bytes = bytes;
    }
}
