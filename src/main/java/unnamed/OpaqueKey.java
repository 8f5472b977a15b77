/*
 * Marker key whose instances are all equal and share one hash.
 */
package unnamed;

import java.util.Arrays;

public final class OpaqueKey implements KeyMarker {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof OpaqueKey;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{OpaqueKey.class});
    }
}
