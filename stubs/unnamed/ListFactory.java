// Stands for kotlin.collections.CollectionsKt.listOf under the name the app's files call.
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ListFactory {
    private ListFactory() {}

    public static List of(Object item) { return CollectionsKt.listOf(item); }
    public static List listOf(Object[] items) { return CollectionsKt.listOf(items); }
}
