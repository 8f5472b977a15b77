// Stand-in for androidx.lifecycle.LifecycleEventObserver: told of each lifecycle event of an owner.
package unnamed;

public interface EventObserver {
    void onStateChanged(ConfigProvider source, LifecycleEvent event);
}
