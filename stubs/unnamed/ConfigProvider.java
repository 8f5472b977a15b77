// Stand-in for androidx.lifecycle.LifecycleOwner: has a lifecycle.
package unnamed;

public interface ConfigProvider {
    ConfigData getLifecycle();
}
