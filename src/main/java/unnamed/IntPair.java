/*
 * Holds two Integers cast from a MultiTypeHolder's primary and secondary values; other types throw
 * ClassCastException.
 */
package unnamed;

public final class IntPair {
    public final Integer first;
    public final Integer second;

    public IntPair(MultiTypeHolder subscriptionResult) {
        this.first = (Integer) subscriptionResult.primary;
        this.second = (Integer) subscriptionResult.secondary;
    }
}
