// Stands for androidx.savedstate's recreation hook that a lifecycle adapter runs once its owner has started.
package unnamed;

public interface ReflectiveEventHandler {
    void handle();
}
