// Stands for kotlin.jvm.functions.Function2 under the name the app's files use (also called as apply).
package unnamed;

import kotlin.jvm.functions.Function2;

public interface BinaryFunction extends Function2<Object, Object, Object> {
    default Object apply(Object first, Object second) { return invoke(first, second); }
}
