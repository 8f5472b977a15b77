// Stands for Play services' OnConnectionFailedListener: hears a failed connection's outcome.
package unnamed;

public interface ConnectionFailedListener {
    void onResult(ConnectionOutcome outcome);
}
