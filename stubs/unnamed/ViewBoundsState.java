// Stand-in for androidx.recyclerview.widget.ViewBoundsCheck.BoundFlags: whether a child's edges stand to the parent's edges as the flags ask.
package unnamed;

public class ViewBoundsState {
    public int flags;
    public int parentStart, parentEnd, childStart, childEnd;

    /** 1 greater, 2 equal, 4 less. */
    static int compare(int x, int y) {
        return x > y ? 1 : x == y ? 2 : 4;
    }

    /** Each 4-bit group of flags lists the allowed outcomes of one comparison (child start/end against parent start/end). */
    public boolean boundsMatch() {
        if ((flags & 7) != 0 && (flags & compare(childStart, parentStart)) == 0) {
            return false;
        }
        if ((flags & (7 << 4)) != 0 && (flags & (compare(childStart, parentEnd) << 4)) == 0) {
            return false;
        }
        if ((flags & (7 << 8)) != 0 && (flags & (compare(childEnd, parentStart) << 8)) == 0) {
            return false;
        }
        return (flags & (7 << 12)) == 0 || (flags & (compare(childEnd, parentEnd) << 12)) != 0;
    }
}
