/*
 * Captures a bundle holder's overrides, cast to OverridesPart, once at construction.
 */
package unnamed;

public final class StateHolder {

    public final OverridesPart state;

    public StateHolder(BundleHolder bundleHolder) {
        state = (OverridesPart) bundleHolder.overrides;
    }
}
