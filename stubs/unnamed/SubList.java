// Stands for Guava's ImmutableList.SubList: a view of length elements of a list from offset.
package unnamed;

public final class SubList extends ImmutableList {
    private final ImmutableList list;
    private final int offset;
    private final int length;

    public SubList(ImmutableList list, int offset, int length) {
        super(0);
        this.list = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        Checks.checkElementIndex(index, length);
        return list.get(index + offset);
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public ImmutableList subList(int from, int to) {
        Checks.checkRange(from, to, length);
        return list.subList(from + offset, to + offset);
    }
}
