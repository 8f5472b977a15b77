/*
 * Answers contains with a non-null get on map, iterates and copies to arrays through list, and
 * reports size from map's f field, so the two must hold the same keys for size and iteration to
 * agree.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableKeyList extends a51 {
    public final transient hc1 map;
    public final transient gb1 list;

    public ImmutableKeyList(hc1 immutableMap, gb1 immutableList) {
        super(0);
        this.map = immutableMap;
        this.list = immutableList;
    }

    @Override
    public final int a(Object[] objArr) {
        return this.list.a(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.f;
    }
}
