/*
 * Builds a set once from the values of pendingSuppliers, caches it, and hands out read-only views
 * of it.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetSupplier implements ValueProvider {

    public volatile Set pendingSuppliers;
    public volatile Set cachedSet;

    @Override
    public final Object get() {
        // Uses double-checked locking: volatile cachedSet lets later calls skip the lock, and the
        // recheck stops two threads from building the set twice.
        if(cachedSet == null) {
            synchronized(this) {

                if(cachedSet == null) {

                    Set<Object> filled = Collections.newSetFromMap(
                            new ConcurrentHashMap<>()
                    );

                    synchronized(this) {
                        // pendingSuppliers must be set before the first call or the loop throws.
                        // Duplicate values collapse, and the ConcurrentHashMap-backed set rejects
                        // null values.
                        for(ValueProvider supplier : (Set<ValueProvider>) pendingSuppliers){
                            filled.add(supplier.get());
                        }
                        cachedSet = filled;
                        pendingSuppliers = null;
                    }
                }
            }    
        }

        return Collections.unmodifiableSet(cachedSet);
    }
}
