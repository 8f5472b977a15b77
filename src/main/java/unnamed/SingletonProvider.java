/*
 * Marker subtype of ia0 that DoubleCheckProvider.provider accepts and wraps.
 */
package unnamed;

public interface SingletonProvider extends ia0 {
}
