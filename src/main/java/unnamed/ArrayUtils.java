/*
 * Static array helpers: range copies for int and object arrays, a bounds-checked copyOfRange, a
 * linear char search, and a list built from an object array. The getClass calls act as null checks
 * and throw NullPointerException on a null array.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import java.util.Arrays;
import java.util.List;

public abstract class ArrayUtils extends ArrayUtilsBase {
    public static void copyInts(int i, int i2, int i3, int[] iArr, int[] iArr2) {
        iArr.getClass();
        iArr2.getClass();
        // Copies the half-open source range [i2, i3) to destination index i; for example i=0,
        // i2=2, i3=5 copies three elements into slots 0 to 2.
        System.arraycopy(iArr, i2, iArr2, i, i3 - i2);
    }

    public static void copyObjects(int i, int i2, int i3, Object[] objArr, Object[] objArr2) {
        objArr.getClass();
        objArr2.getClass();
        System.arraycopy(objArr, i2, objArr2, i, i3 - i2);
    }

    public static void copyObjectsWithDefaults(int i, int i2, int i3, Object[] objArr, Object[] objArr2) {
        // bit 4 of the mask means the start index was left at its default
        if ((i3 & 4) != 0) {
            i = 0;
        }
        // Copies source range [i, i2) to destination index 0, so with the default bit set the copy
        // starts at source index 0.
        copyObjects(0, i, i2, objArr, objArr2);
    }

    public static Object[] copyOfRange(Object[] objArr, int i, int i2) {
        objArr.getClass();
        int length = objArr.length;
        // Only the upper bound is checked here; a negative or inverted start is left for
        // Arrays.copyOfRange to reject.
        if (i2 > length) {
            throw new IndexOutOfBoundsException("toIndex (" + i2 + ") is greater than size (" + length + ").");
        }
        Object[] copyOfRange = Arrays.copyOfRange(objArr, i, i2);
        copyOfRange.getClass();
        return copyOfRange;
    }

    public static boolean contains(char[] cArr, char c) {
        boolean z;
        int length = cArr.length;
        int i = 0;
        while (true) {
            if (i < length) {
                if (c == cArr[i]) {
                    z = true;
                    break;
                }
                i++;
            } else {
                z = false;
                break;
            }
        }
        return z;
    }

    public static List asList(Object[] objArr) {
        objArr.getClass();
        int length = objArr.length;
        // An empty array maps to a shared empty list and a single element to a one-element list.
        // Longer arrays become a fixed-size list over a copy, so later writes to the array do not
        // show through.
        if (length == 0) {
            return DefaultAccountList.EMPTY;
        }
        if (length != 1) {
            List asList = Arrays.asList(Arrays.copyOf(objArr, objArr.length));
            asList.getClass();
            return asList;
        }
        return CollectionsKt.listOf(objArr[0]);
    }
}
