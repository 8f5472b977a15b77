// Stand-in for androidx.lifecycle.LifecycleRegistry (under the name the files use): an owner's lifecycle state, moved by events and told to its observers.
package unnamed;

import java.util.ArrayList;

public class ConfigData {
    public final ConfigProvider owner;
    public LifecycleState state = LifecycleState.INITIALIZED;
    public final ArrayList<EventObserver> observers = new ArrayList<>();

    public ConfigData(ConfigProvider owner) {
        this.owner = owner;
    }

    public void addObserver(EventObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(EventObserver observer) {
        observers.remove(observer);
    }

    public void handleEvent(LifecycleEvent event) {
        state = event.getTargetState();
        for (EventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(owner, event);
        }
    }
}
