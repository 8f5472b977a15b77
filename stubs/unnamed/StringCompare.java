// Stands for kotlin.jvm.internal.Intrinsics.areEqual under the name the app's files call.
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StringCompare {
    private StringCompare() {}

    public static boolean same(Object a, Object b) { return Intrinsics.areEqual(a, b); }
}
