// Stands for kotlin.collections.SetsKt.setOf under the name the app's files call.
package unnamed;

import java.util.Set;
import kotlin.collections.SetsKt;

public final class SetUtils {
    private SetUtils() {}

    public static Set setOf(Object[] items) { return SetsKt.setOf(items); }
}
