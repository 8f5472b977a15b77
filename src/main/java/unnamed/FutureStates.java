/*
 * Two shared BundleHolder markers, NONE and PENDING, built alike except for their names.
 */
package unnamed;

public abstract class FutureStates {

    public static final BundleHolder NONE =
            new BundleHolder(16, "NONE");

    public static final BundleHolder PENDING =
            new BundleHolder(16, "PENDING");

}
