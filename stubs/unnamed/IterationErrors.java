// Stands for the library's iterator-exhausted failure.
package unnamed;

import java.util.NoSuchElementException;

public abstract class IterationErrors {
    public static void noMoreElements() {
        throw new NoSuchElementException();
    }
}
