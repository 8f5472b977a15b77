// Stands for kotlin.collections.EmptySet (SetsKt.emptySet) under the name the app's files use.
package unnamed;

import java.util.Set;
import kotlin.collections.SetsKt;

public final class DefaultFeatureSet {
    public static final Set INSTANCE = SetsKt.emptySet();
    public static final Set EMPTY = INSTANCE;

    private DefaultFeatureSet() {}
}
