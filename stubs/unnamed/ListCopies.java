// Stand-in for kotlin.collections' toList: a copy of a list.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListCopies {
    private ListCopies() {
    }

    public static List copy(List list) {
        return new ArrayList(list);
    }
}
