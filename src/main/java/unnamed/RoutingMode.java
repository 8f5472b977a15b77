/*
 * Enum with two constants, BYPASS_SELECTED and PROXY_SELECTED, and no extra state.
 */
package unnamed;

public enum RoutingMode {
    BYPASS_SELECTED,
    PROXY_SELECTED
}
