// Stands for Guava's FluentFuture.TrustedFuture: an AbstractFuture that the futures library itself completes.
package unnamed;

public abstract class FutureBase extends Deferred {
}
