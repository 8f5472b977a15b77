/*
 * Immutable four-sided inset value that converts to and from the platform Insets. It shares one
 * ZERO instance for all-zero values built through the factories and compares by its four fields.
 */
package unnamed;

import android.graphics.Insets;

public final class EdgeInsets {

    public static final EdgeInsets ZERO = new EdgeInsets(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the side-by-side maximum: for example, (1,5,0,2) and (3,2,0,2) give (3,5,0,2). An
     * all-zero result comes back as ZERO.
     */
    public static EdgeInsets maxOf(EdgeInsets a, EdgeInsets b) {
        return EdgeInsets.of(
            Math.max(a.left, b.left),
            Math.max(a.top, b.top),
            Math.max(a.right, b.right),
            Math.max(a.bottom, b.bottom)
        );
    }
    /**
     * Returns the shared ZERO only for all-zero input. The public constructor always allocates, so
     * an identity check against ZERO holds only for values built here or by fromInsets.
     */
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return ZERO;
        }
        return new EdgeInsets(left, top, right, bottom);
    }
    public static EdgeInsets fromInsets(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }
    public Insets toInsets() {
        return InsetsFactory.create(left, top, right, bottom);
    }
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EdgeInsets insets = (EdgeInsets) o;

        if (bottom != insets.bottom) {
            return false;
        }
        if (left != insets.left) {
            return false;
        }
        if (right != insets.right) {
            return false;
        }
        return top == insets.top;
    }
    /**
     * Folds the fields with 31 in left, top, right, bottom order; for (1,2,3,4) this gives
     * ((1*31+2)*31+3)*31+4 = 31810.
     */
    public int hashCode() {
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
