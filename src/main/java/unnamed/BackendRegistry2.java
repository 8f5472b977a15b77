/*
 * Lazily creates and caches transport backends by name. getBackend gets a factory from
 * factoryRegistry, builds the backend from the shared Dependencies context, two clocks and the
 * name, and stores it so later calls with that name return the same instance.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry2 {
    public final HashMap backendCache;
    public final ColorAnimator factoryRegistry;
    public final Dependencies dependencies;

    public BackendRegistry2(Context context, Dependencies dependencies) {
        HashMap backendCache = new HashMap();
        ColorAnimator registry = new ColorAnimator(21, context);
        this.backendCache = backendCache;
        this.factoryRegistry = registry;
        this.dependencies = dependencies;
    }

    public final TransportBackend getBackend(String name) {
        // The lock covers lookup, creation and insertion, so two threads asking for one name
        // cannot each build a backend.
        synchronized (this) {
            if (backendCache.containsKey(name)) {
                return (TransportBackend) backendCache.get(name);
            }
            CctBackendFactory factory = this.factoryRegistry.getBackendFactory(name);
            // An unknown name returns null and is not cached, so it is looked up again on the next
            // call.
            if (factory == null) {
                return null;
            }

            TransportBackend backend = factory.create(new BackendCreationContext(
                    (Context) this.dependencies.context,
                    (Clock) this.dependencies.uptimeClock,
                    (Clock) this.dependencies.wallClock,
                    name
            ));
            backendCache.put(name, backend);
            return backend;
        }
    }
}
