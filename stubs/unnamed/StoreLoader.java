// Stands for a Play services FIDO store of its shared values.
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class StoreLoader {
    public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
}
