// Stands for the state part of Guava's AbstractFuture: its value, listener stack and waiter stack.
package unnamed;

public abstract class ValueNode {
    public volatile Object value;
    public volatile Edge listeners;
    public volatile WaiterNode waiters;
}
