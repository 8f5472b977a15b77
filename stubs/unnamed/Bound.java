// Stands for Guava's Cut: a range end below all values, above all values, or below/above one value.
package unnamed;

import java.io.Serializable;

public final class Bound implements Serializable {
    private static final int BELOW_ALL = 0;
    private static final int BELOW_VALUE = 1;
    private static final int ABOVE_VALUE = 2;
    private static final int ABOVE_ALL = 3;
    public static final Bound LOWEST = new Bound(BELOW_ALL, null);
    public static final Bound HIGHEST = new Bound(ABOVE_ALL, null);
    public final int kind;
    public final Comparable endpoint;

    public Bound(int kind, Comparable endpoint) {
        this.kind = kind;
        this.endpoint = endpoint;
    }

    public int compareBound(Bound other) {
        if (kind == BELOW_ALL || kind == ABOVE_ALL || other.kind == BELOW_ALL || other.kind == ABOVE_ALL) {
            return Integer.compare(kind == BELOW_ALL ? 0 : kind == ABOVE_ALL ? 2 : 1,
                    other.kind == BELOW_ALL ? 0 : other.kind == ABOVE_ALL ? 2 : 1);
        }
        int result = endpoint.compareTo(other.endpoint);
        return result != 0 ? result : Integer.compare(kind, other.kind);
    }

    /**
     * Guava throws AssertionError for the above-all cut as a lower bound; here it prints "(null".
     */
    public void appendLower(StringBuilder sb) {
        if (kind == BELOW_ALL) {
            sb.append("(-\u221e");
        } else {
            sb.append(kind == BELOW_VALUE ? '[' : '(').append(endpoint);
        }
    }

    /**
     * Guava likewise throws for the below-all cut as an upper bound; here it prints "null]".
     */
    public void appendUpper(StringBuilder sb) {
        if (kind == ABOVE_ALL) {
            sb.append("+\u221e)");
        } else {
            sb.append(endpoint).append(kind == BELOW_VALUE ? ')' : ']');
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Bound && compareBound((Bound) obj) == 0;
    }

    @Override
    public int hashCode() {
        return endpoint == null ? kind : endpoint.hashCode() * 31 + kind;
    }
}
