/*
 * Array helpers for an Object-array-backed list: rendering a slice as text and clearing a slice.
 */
package unnamed;

public abstract class ArrayUtilsKt {
    // Formats a range of the array, printing a reference to the owning collection specially.
    public static final String joinToString(Object[] objArr, int i, int i2, BaseList baseList) {
        // i is the start offset and i2 the element count. Example: ["a", owner, "b"], 0, 3 gives
        // "[a, (this Collection), b]".
        StringBuilder sb = new StringBuilder((i2 * 3) + 2);
        sb.append("[");
        int i3 = 0;
        while (i3 < i2) {
            if (i3 > 0) {
                sb.append(", ");
            }
            Object obj = objArr[i + i3];
            if (obj == baseList) {
                sb.append("(this Collection)");
            } else {
                sb.append(obj);
            }
            i3++;
        }
        sb.append("]");
        String sb2 = sb.toString();
        return sb2;
    }

    public static final void nullOutRange(Object[] objArr, int i, int i2) {
        // Clears the half-open range [i, i2); does nothing when i >= i2.
        while (i < i2) {
            objArr[i] = null;
            i++;
        }
    }
}
