// Stands for kotlin.Pair (first and second read as fields) under the name the app's files use.
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public class ChatTurn implements Serializable {
    public final Object first;
    public final Object second;

    public ChatTurn(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChatTurn && Intrinsics.areEqual(first, ((ChatTurn) other).first)
                && Intrinsics.areEqual(second, ((ChatTurn) other).second);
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
