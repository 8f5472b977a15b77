// Stands for Guava's ForwardingListenableFuture: the base of futures that hand every call to another.
package unnamed;

public abstract class ForwardingFutureBase {
}
