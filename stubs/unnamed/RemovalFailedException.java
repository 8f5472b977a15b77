// Stand-in for the library exception thrown when a pending task cannot be removed.
package unnamed;

public final class RemovalFailedException extends IllegalStateException {
}
