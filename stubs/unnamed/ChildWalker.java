// Stands for a Kotlin lambda returning a captured value (kind 3: the seed of a generated sequence).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ChildWalker implements Function0 {
    public final int kind;
    public final Object value;

    public ChildWalker(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        return value;
    }
}
