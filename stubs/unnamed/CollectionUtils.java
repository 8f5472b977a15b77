// Stands for kotlin.collections.CollectionsKt (joinToString, take, sortedWith ...) under the name the app's files call.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionUtils {
    private CollectionUtils() {}

    /** mask is the default-argument mask of joinToString; transform may be null. */
    public static String joinToString(Iterable items, CharSequence separator, Function1 transform, int mask) {
        // The mask is ignored, so the separator and transform given are always used. Kotlin's
        // default-argument form of joinToString would instead put in its own defaults for the
        // arguments the mask marks.
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", transform);
    }
    public static String join(Iterable items, CharSequence separator, Function1 transform, int mask) {
        return joinToString(items, separator, transform, mask);
    }
    public static String repeat(Iterable items, CharSequence separator, Function1 transform, int mask) {
        return joinToString(items, separator, transform, mask);
    }
    public static List toList(Iterable items) { return CollectionsKt.toList(items); }
    public static Set toSet(Iterable items) { return CollectionsKt.toSet(items); }
    public static List take(Iterable items, int n) { return CollectionsKt.take(items, n); }
    public static List drop(Iterable items, int n) { return CollectionsKt.drop(items, n); }
    public static List last(List items, int n) { return CollectionsKt.takeLast(items, n); }
    public static Object firstOrNull(Iterable items) { return CollectionsKt.firstOrNull(items); }
    public static Object firstItem(Iterable items) { return CollectionsKt.first(items); }
    public static List sorted(Iterable items, Comparator comparator) { return CollectionsKt.sortedWith(items, comparator); }
    public static List sortedBy(Iterable items, Comparator comparator) { return CollectionsKt.sortedWith(items, comparator); }
    public static List sortedWith(Iterable items, Comparator comparator) { return CollectionsKt.sortedWith(items, comparator); }
    public static List plus(Collection items, Iterable more) { return CollectionsKt.plus(items, more); }
    public static ArrayList concat(Collection items, Iterable more) { return (ArrayList) CollectionsKt.plus(items, more); }
    public static boolean addAll(Collection items, Iterable more) { return CollectionsKt.addAll(items, more); }
}
