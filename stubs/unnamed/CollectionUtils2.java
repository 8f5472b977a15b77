// Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault under the name the app's files call.
package unnamed;

import kotlin.collections.CollectionsKt;

public class CollectionUtils2 {
    protected CollectionUtils2() {}

    public static int sizeOrDefault(Iterable items, int size) { return CollectionsKt.collectionSizeOrDefault(items, size); }
    public static int collectionSizeOrDefault(Iterable items, int size) { return CollectionsKt.collectionSizeOrDefault(items, size); }
    public static int limit(Iterable items, int size) { return CollectionsKt.collectionSizeOrDefault(items, size); }
}
