// Stands for datatransport-cct's NetworkConnectionInfo value base.
package unnamed;

public abstract class ConnectionInfo {
}
