// Stands for kotlin.collections.EmptyMap (MapsKt.emptyMap) under the name the app's files use.
package unnamed;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class EmptyMaps {
    public static final Map EMPTY = MapsKt.emptyMap();
    public static final Map EMPTY_MAP = EMPTY;

    private EmptyMaps() {}
}
