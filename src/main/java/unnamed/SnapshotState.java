/*
 * Snapshot that always reports itself active and never dirty, and that returns itself as its own
 * snapshot.
 */
package unnamed;

public final class SnapshotState extends BaseSnapshot implements Stateful {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final SnapshotState getSnapshot() {
        return this;
    }

    @Override
    public final boolean isDirty() {
        return false;
    }
}
