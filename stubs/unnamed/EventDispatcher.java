// Stands for a library event bus: post hands an event to every subscriber.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {
    public final CopyOnWriteArrayList<Consumer2> subscribers = new CopyOnWriteArrayList<>();

    public void post(Object event) {
        for (Consumer2 subscriber : subscribers) {
            subscriber.accept(event);
        }
    }
}
