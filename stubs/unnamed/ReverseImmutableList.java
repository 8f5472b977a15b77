// Stands for Guava's ImmutableList.ReverseImmutableList: a reversed view of another list.
package unnamed;

public final class ReverseImmutableList extends ImmutableList {
    private final ImmutableList forward;

    public ReverseImmutableList(ImmutableList forward) {
        super(0);
        this.forward = forward;
    }

    @Override
    public ImmutableList reverse() {
        return forward;
    }

    @Override
    public Object get(int index) {
        Checks.checkElementIndex(index, size());
        return forward.get(size() - 1 - index);
    }

    @Override
    public int size() {
        return forward.size();
    }
}
