// Stands for a library event listener: told of events by number.
package unnamed;

public interface EventListener {
    void onEvent(int event, Object data);
}
