// Stand-in for androidx.savedstate.Recreator: waits for the owner's ON_CREATE once, then stops observing.
package unnamed;

public final class RestartObserver implements EventObserver {
    public final int kind;
    public final StateOwner owner;

    public RestartObserver(int kind, StateOwner owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onStateChanged(ConfigProvider source, LifecycleEvent event) {
        if (event != LifecycleEvent.ON_CREATE) {
            throw new AssertionError("Next event must be ON_CREATE");
        }
        source.getLifecycle().removeObserver(this);
    }
}
