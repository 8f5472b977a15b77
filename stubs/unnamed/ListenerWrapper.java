// Stands for BaseGmsClient's wrapper of a connection-failed listener.
package unnamed;

public final class ListenerWrapper {
    public final Object listener;

    public ListenerWrapper(Object listener) {
        this.listener = listener;
    }
}
