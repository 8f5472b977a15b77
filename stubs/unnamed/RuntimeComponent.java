// Stands for datatransport's TransportRuntimeComponent; only its class name is used, to name a logger.
package unnamed;

public abstract class RuntimeComponent {
}
