// Stands for kotlin.collections.EmptyList (CollectionsKt.emptyList) under the name the app's files use.
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class DefaultAccountList {
    public static final List INSTANCE = CollectionsKt.emptyList();
    public static final List EMPTY = INSTANCE;
    public static final List EMPTY_LIST = INSTANCE;
    public static final List DEFAULT = INSTANCE;

    private DefaultAccountList() {}

    public static List wrap(Object item) { return CollectionsKt.listOf(item); }
}
