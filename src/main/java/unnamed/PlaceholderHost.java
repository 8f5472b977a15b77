/*
 * Final subclass of HostBase that adds no members or behaviour.
 */
package unnamed;

public final class PlaceholderHost extends HostBase {
}
