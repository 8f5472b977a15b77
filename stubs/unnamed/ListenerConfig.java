// Stands for the telemetry library's listener options, handed unchanged to the listeners it makes.
package unnamed;

public final class ListenerConfig {
}
