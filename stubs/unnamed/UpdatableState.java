// Stands for androidx.concurrent's AbstractResolvableFuture state: its listener stack, value and waiter stack.
package unnamed;

public abstract class UpdatableState {
    public volatile ThreadRef head;
    public volatile Object value;
    public volatile WaiterNode tail;
}
