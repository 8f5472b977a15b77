// Stand-in for com.google.android.gms.common.api.internal.RemoteCall: runs a call on a connected client and reports to the result source.
package unnamed;

public interface BiConsumer2 {
    void accept(Object client, Object resultSource);
}
