// Stands for kotlin.collections.CollectionsKt (joinToString, plus) under the name the app's files call.
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionOps {
    private CollectionOps() {}

    /** mask is the default-argument mask of joinToString; transform may be null. */
    public static String join(Iterable items, CharSequence separator, Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", transform);
    }

    public static List plus(Collection items, Iterable more) { return CollectionsKt.plus(items, more); }
}
