// Stands for Guava's ImmediateFuture.ImmediateFailedFuture: a future completed with an exception at once.
package unnamed;

public final class DefaultLocalAdapter extends FutureBase {
}
