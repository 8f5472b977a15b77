// Stands for Guava's ObjectArrays null checks on collection elements.
package unnamed;

public abstract class ArrayUtil {
    public static Object checkElementNotNull(int index, Object element) {
        if (element == null) {
            throw new NullPointerException("at index " + index);
        }
        return element;
    }

    public static Object[] checkElements(int count, Object[] elements) {
        for (int i = 0; i < count; i++) {
            checkElementNotNull(i, elements[i]);
        }
        return elements;
    }
}
