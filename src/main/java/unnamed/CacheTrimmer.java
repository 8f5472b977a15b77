/*
 * Eviction callback: given a map of caches, it sorts the values with SwitchComparator(7), returns
 * the first size − 10 of them, and logs each one's name. The ten values that sort last stay.
 */
package unnamed;

import android.util.Log;

import java.util.List;
import java.util.Map;

public final class CacheTrimmer implements Callback {
    @Override
    public final Object apply(Object value) {
        Map caches = (Map) value;
        // Example: 13 caches return 3 entries, while ten or fewer return DefaultAccountList.EMPTY.
        if (caches.size() <= 10) {
            return DefaultAccountList.EMPTY;
        }
        // Least recently used entries beyond the limit of 10
        List stale = CollectionUtils.take(CollectionUtils.sortedBy(caches.values(), new SwitchComparator(7)), caches.size() - 10);
        for (animateEnabled entry : (List<animateEnabled>) stale) {
            Log.i("ImplicitCacheManager", "Cache limit reached. Remove least recent used cache with name " + String.valueOf(entry.name));
        }
        return stale;
    }
}
