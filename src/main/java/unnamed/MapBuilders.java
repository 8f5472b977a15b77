/*
 * Builds maps from lists of pairs. toMap returns a shared empty map for no pairs and an immutable
 * singleton map for one. For more pairs it fills an insertion-ordered LinkedHashMap presized by
 * mapCapacity, so filling it causes no rehash.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapBuilders {
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            // Dividing by the default 0.75 load factor leaves room for expectedSize entries; 10
            // gives 10 / 0.75 + 1 = 14.33, truncated to 14.
            return (int)((float)expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static Map toMap(ArrayList pairs) {
        switch (pairs.size()) {
            case 0: {
                return EmptyMaps.EMPTY_MAP;
            }
            case 1: {
                ChatTurn pair = (ChatTurn) pairs.get(0);
                pair.getClass();
                Map singletonmap = Collections.singletonMap(pair.first, pair.second);
                singletonmap.getClass();
                return singletonmap;
            }
            default: {
                break;
            }
        }
        Map map = new LinkedHashMap<Object, Object>(mapCapacity(pairs.size()));
        int size = pairs.size();
        int i = 0;
        while (i < size) {
            ChatTurn pair2 = (ChatTurn) pairs.get(i);
            i++;
            // A repeated first value keeps its original position but takes the later second value.
            map.put(pair2.first, pair2.second);
        }
        return map;
    }
}
