/*
 * Throws through Logger3.throwNullPointer with the given message when obj is null.
 */
package unnamed;

public abstract class NullChecks {
    public static void checkNotNull(String str, Object obj) {
        if (obj == null) {
            Logger3.throwNullPointer(str);
        }
    }
}
