/*
 * Stateful placeholder with no node snapshot that only records whether it is active; toString
 * gives Empty{Active} or Empty{New}.
 */
package unnamed;

public final class EmptyState implements Stateful {
    public final boolean active;

    public EmptyState(boolean z) {
        this.active = z;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final LockFreeNode getSnapshot() {
        return null;
    }

    @Override
    public final String toString() {
        return "Empty{" + (this.active ? "Active" : "New") + '}';
    }
}
