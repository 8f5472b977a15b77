// Stand-in for androidx.core.view.WindowInsetsCompat.Type.indexOf: the slot of a single inset type bit (1 to 256).
package unnamed;

public abstract class TypeIndex {
    public static int of(int type) {
        if (type <= 0 || type > 256 || Integer.bitCount(type) != 1) {
            throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type);
        }
        return Integer.numberOfTrailingZeros(type);
    }
}
