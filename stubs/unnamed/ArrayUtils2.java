// Stands for kotlin.collections.CollectionsKt (listOf, throwIndexOverflow) under the name the app's files call.
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ArrayUtils2 {
    private ArrayUtils2() {}

    public static List listOf(Object... items) { return CollectionsKt.listOf(items); }
    public static List asList(Object... items) { return CollectionsKt.listOf(items); }

    /** Thrown when an index counter passes Integer.MAX_VALUE. */
    public static void unreachable() { CollectionsKt.throwIndexOverflow(); }
}
