// Stand-in for the observer androidx.savedstate.SavedStateRegistry adds to its owner's lifecycle: saving is allowed from start to stop.
package unnamed;

public final class RegistryObserver implements EventObserver {
    public final int kind;
    public final StateRegistry registry;

    public RegistryObserver(int kind, StateRegistry registry) {
        this.kind = kind;
        this.registry = registry;
    }

    @Override
    public void onStateChanged(ConfigProvider source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_START) {
            registry.allowSaving = true;
        } else if (event == LifecycleEvent.ON_STOP) {
            registry.allowSaving = false;
        }
    }
}
