// Stands for kotlin.collections.ArraysKt.asList / CollectionsKt.listOf under the name the app's files call.
package unnamed;

import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class ArrayHelpers {
    private ArrayHelpers() {}

    public static List asFixedList(Object[] items) { return ArraysKt.asList(items); }
    public static List asList(Object[] items) { return CollectionsKt.listOf(items); }
}
