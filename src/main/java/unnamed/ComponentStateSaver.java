/*
 * Produces the Bundle an activity hands over when its state is saved, with one of two behaviours
 * chosen by the kind fixed at construction.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Saved-state provider for an activity: kind 0 saves the result registry,
 * any other kind first moves the activity's fragments to the stopped state.
 */
public final class ComponentStateSaver implements BundleProvider {
    public final int kind;
    public final wq component;

    public ComponentStateSaver(wq componentActivity, int i) {
        this.kind = i;
        this.component = componentActivity;
    }

    @Override
    public final Bundle toBundle() {
        wq componentActivity = this.component;
        switch (this.kind) {
            case 0:
                final Bundle bundle = new Bundle();
                final ResultRegistry activityResultRegistry = componentActivity.resultRegistry;
                final LinkedHashMap linkedHashMap = activityResultRegistry.requestCodes;
                // Codes and keys both come from the same LinkedHashMap, so the two lists stay
                // aligned by index: the code at position i belongs to the key at position i.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(linkedHashMap.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(linkedHashMap.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(activityResultRegistry.launchedKeys));
                // The pending results are stored as a new Bundle built from the registry's one,
                // not as the registry's object itself.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(activityResultRegistry.pendingResults));
                return bundle;
            default:
                while (true) {
                    // stepState is called again and again until it reports false. Only then is
                    // ON_STOP dispatched and an empty Bundle returned.
                    if (!wq.stepState(componentActivity.hostHolder.host.fragmentManager)) {
                        componentActivity.lifecycle.handleEvent(LifecycleEvent.ON_STOP);
                        return new Bundle();
                    }
                }
        }
    }
}
