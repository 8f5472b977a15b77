// Stands for kotlinx.coroutines.DebugStringsKt.hexAddress: an object's identity hash in hex.
package unnamed;

public final class IdentityUtils {
    private IdentityUtils() {
    }

    public static String hexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
