/*
 * Grows a value lazily. A null existing value becomes the item itself, an ArrayList gets the item
 * appended in place, and any other single value becomes a new two-element list.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ListUtils {
    public static final Object append(Object existing, Object newItem) {
        if (existing == null) return newItem;
        if (existing instanceof ArrayList) {
            ((ArrayList)existing).add(newItem);
            return existing;
        }
        ArrayList list = new ArrayList(4);
        list.add(existing);
        list.add(newItem);
        return list;
    }
}
