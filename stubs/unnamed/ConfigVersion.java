// Stands for the AICore client's current connection as a completed future of its service future.
package unnamed;

public final class ConfigVersion extends Deferred {
    public ConfigVersion(ListenableFuture service) {
        set(service);
    }
}
