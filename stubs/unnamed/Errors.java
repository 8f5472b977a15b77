// Stands for the shaded libraries' outlined throw helpers (the same helpers as Logger3).
package unnamed;

public abstract class Errors extends Logger3 {
    public static void indexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
