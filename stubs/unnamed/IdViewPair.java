// Stands for kotlin.Pair (first and second read as fields) under the name the app's files use.
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class IdViewPair implements Serializable {
    public final Object first;
    public final Object second;

    public IdViewPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IdViewPair && Intrinsics.areEqual(first, ((IdViewPair) other).first)
                && Intrinsics.areEqual(second, ((IdViewPair) other).second);
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ')';
    }
}
