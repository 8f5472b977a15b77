// Stands for androidx.lifecycle's LifecycleObserver as the reflective adapter sees it: an observer whose methods carry OnLifecycleEvent.
package unnamed;

public interface EventOwner {
}
