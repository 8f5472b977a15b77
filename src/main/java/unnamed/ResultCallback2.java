/*
 * Single-method callback through which a CallResult is handed to a listener.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(CallResult result);
}
