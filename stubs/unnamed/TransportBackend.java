// Stands for datatransport's TransportBackend: where logged events are sent.
package unnamed;

public interface TransportBackend {
}
