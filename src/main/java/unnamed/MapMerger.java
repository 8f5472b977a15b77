/*
 * Merges the entries of one CopyOnWriteMap into another.
 */
package unnamed;

import java.util.AbstractMap;

/** Слияние двух карт: при необходимости копирует первую и добавляет в неё вторую. */
public abstract class MapMerger {
    public static final CopyOnWriteMap mergeMaps(Object current, Object update) {
        CopyOnWriteMap result = (CopyOnWriteMap) current;
        AbstractMap updateMap = (CopyOnWriteMap) update;
        // An empty update returns current unchanged. An unshared current is replaced by a fresh
        // map when empty, or otherwise by a copy marked shared. An already shared current is
        // written in place after prepareWrite.
        if (!updateMap.isEmpty()) {
            if (!result.shared) {
                if (result.isEmpty()) {
                    result = new CopyOnWriteMap();
                } else {
                    result = new CopyOnWriteMap(result);
                    result.shared = true;
                }
            }
            result.prepareWrite();
            if (!updateMap.isEmpty()) {
                result.putAll(updateMap);
            }
        }
        return result;
    }
}
