// Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault under the name the app's files call.
package unnamed;

import kotlin.collections.CollectionsKt;

public final class CollectionSizing {
    private CollectionSizing() {}

    public static int sizeOrDefault(Iterable items, int size) { return CollectionsKt.collectionSizeOrDefault(items, size); }
}
