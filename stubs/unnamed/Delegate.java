// Stand-in for the interface UnwrappingDelegate wraps (the files call none of its members).
package unnamed;

public interface Delegate {
}
