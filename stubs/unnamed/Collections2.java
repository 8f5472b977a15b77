// Stands for kotlin.collections.CollectionsKt.listOf under the name the app's files call.
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class Collections2 {
    private Collections2() {}

    public static List listOf(Object[] items) { return CollectionsKt.listOf(items); }
    public static List listOf(Object item) { return CollectionsKt.listOf(item); }
    public static List singletonList(Object item) { return CollectionsKt.listOf(item); }
}
