// Stands for Play services' common.internal.Objects.
package unnamed;

public final class Objects2 {
    private Objects2() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean a(Object a, Object b) {
        return equal(a, b);
    }
}
