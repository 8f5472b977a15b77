// Stands for a library event listener: told of events by number, or of the telemetry holders that
// CompositeListener fans out; each listener handles the kind it hears and ignores the other.
package unnamed;

public interface EventListener {
    default void onEvent(int event, Object data) {
    }

    default void onEvent(MultiTypeHolder holder) {
    }
}
