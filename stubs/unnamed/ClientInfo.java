// Stands for datatransport-cct's ClientInfo value.
package unnamed;

public abstract class ClientInfo {
}
