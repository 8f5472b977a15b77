/*
 * Process-wide settings kept in volatile static fields, so a write from one thread is seen by
 * readers on other threads, plus a helper that turns a JSON array into a list of strings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public abstract class SharedConfig {
    public static volatile boolean enabled;

    /**
     * Holds the shared DefaultAccountList.INSTANCE until something assigns a new list.
     */
    public static volatile List items = DefaultAccountList.INSTANCE;

    public static volatile String currentTag = "";

    public static volatile String currentLabel = "";

    public static List toStringList(JSONArray array) {
        // A null array gives DefaultAccountList.INSTANCE; otherwise each entry is read with
        // optString, so entries come back in their string form and none is dropped.
        if (array == null) {
            return DefaultAccountList.INSTANCE;
        }
        IndexRange range = IntRanges.until(0, array.length());
        ArrayList list = new ArrayList(CollectionUtils2.collectionSizeOrDefault(range, 10));
        Iterator rangeIt = range.iterator();
        while (((RangeIterator) rangeIt).hasNext) {
            list.add(array.optString(((RangeIterator) rangeIt).nextInt()));
        }
        return list;
    }
}
