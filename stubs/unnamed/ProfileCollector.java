// Stands for kotlin.collections.CollectionsKt.addAll under the names the app's files call.
package unnamed;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

public final class ProfileCollector {
    private ProfileCollector() {}

    public static boolean addAll(Collection items, Iterable more) { return CollectionsKt.addAll(items, more); }

    public static boolean collect(Collection items, Iterable more) { return CollectionsKt.addAll(items, more); }
}
