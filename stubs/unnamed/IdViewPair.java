// Stands for kotlin.Pair (first and second read as fields) under the name the app's files use; ChatTurn is the same pair.
package unnamed;

public final class IdViewPair extends ChatTurn {
    public IdViewPair(Object first, Object second) {
        super(first, second);
    }
}
