// Stands for Play services' RemoteCall: a call on a connected client that completes the result it is given.
package unnamed;

public interface ClientCall {
    void accept(Object client, Object result);
}
