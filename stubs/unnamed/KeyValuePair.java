// Stands for kotlin.Pair read as key and value, under the name SubscriptionFetcher uses.
package unnamed;

public final class KeyValuePair {
    public final Object key;
    public final Object value;

    public KeyValuePair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
