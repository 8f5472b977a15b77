// Stands for Guava's Preconditions under another shaded copy's name (see Checks).
package unnamed;

public abstract class IndexMessages extends Checks {
    public static String format(int index, int size, String desc) {
        return badIndexMessage(index, size, desc);
    }
}
