// Stands for Play services' GoogleApiManager: its handler, and the report of a client's failed connection.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ApiManager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The last failure reported, by client id. */
    public final java.util.HashMap<Integer, ConnectionStatus> failures = new java.util.HashMap<>();

    public void reportFailure(ConnectionStatus result, int clientId) {
        synchronized (failures) {
            failures.put(clientId, result);
        }
    }
}
