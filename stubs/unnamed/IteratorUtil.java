// Stands for the kotlin.sequences helpers the service-provider list is built with (asSequence, toList).
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class IteratorUtil {
    private IteratorUtil() {
    }

    public static Iterable asIterable(Iterator iterator) {
        return () -> iterator;
    }

    public static List unmodifiableList(Iterable items) {
        List list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return Collections.unmodifiableList(list);
    }
}
