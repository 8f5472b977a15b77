// Stands for Guava's Preconditions (index and argument checks), beside the throw helpers of Logger3.
package unnamed;

public abstract class Checks extends Logger3 {
    public static Object notNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Guava's checkArgument takes the expression first and throws with String.valueOf(message), so
     * a null message becomes "null" there; this stub takes the message first and keeps a null one
     * null.
     */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String message;
            if (index < 0) {
                message = FormatUtils.format("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            } else {
                message = FormatUtils.format("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
        return index;
    }

    // The message for a position (0..size) that is out of range.
    public static String badIndexMessage(int index, int size, String desc) {
        if (index < 0) {
            return FormatUtils.format("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return FormatUtils.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    public static void checkRange(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            String message;
            if (start < 0 || start > size) {
                message = badIndexMessage(start, size, "start index");
            } else if (end < 0 || end > size) {
                message = badIndexMessage(end, size, "end index");
            } else {
                message = FormatUtils.format("end index (%s) must not be less than start index (%s)", end, start);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }
}
