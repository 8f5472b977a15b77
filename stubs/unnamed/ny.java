// Stands for kotlin.jvm.internal.Intrinsics under its hidden name: a = areEqual, e = throwUninitializedPropertyAccessException.
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ny {
    private ny() {}

    public static boolean a(Object x, Object y) { return Intrinsics.areEqual(x, y); }
    public static boolean equal(Object x, Object y) { return Intrinsics.areEqual(x, y); }
    public static void e(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
}
