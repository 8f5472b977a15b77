// Stands for a Play services filter of the names that are present.
package unnamed;

import java.util.function.Predicate;

public final class NamePredicates {
    public static final Predicate<String> PRESENT = name -> name != null && !name.isEmpty();

    private NamePredicates() {
    }
}
