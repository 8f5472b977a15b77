// Stands for kotlin.collections.CollectionsKt.listOf / ArraysKt.asList under the name the app's files call.
package unnamed;

import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class ListBuilders {
    private ListBuilders() {}

    public static List of(Object item) { return CollectionsKt.listOf(item); }
    public static List single(Object item) { return CollectionsKt.listOf(item); }
    public static List fromArray(Object[] items) { return ArraysKt.asList(items); }
}
