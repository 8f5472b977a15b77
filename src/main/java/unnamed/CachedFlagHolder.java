/*
 * Holds one static Boolean shared process-wide; null until some code assigns it.
 */
package unnamed;

public abstract class CachedFlagHolder {

    public static Boolean cachedFlag;
}
