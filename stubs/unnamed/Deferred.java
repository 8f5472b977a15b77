// Stands for Guava's FluentFuture: from/wrap give a FluentFuture view of any ListenableFuture.
package unnamed;

public abstract class Deferred extends TaskFuture2 {
    public static Deferred from(ListenableFuture future) {
        if (future instanceof Deferred) {
            return (Deferred) future;
        }
        Deferred view = new Deferred() {
        };
        view.setFuture(future);
        return view;
    }

    public static Deferred wrap(ListenableFuture future) {
        return from(future);
    }
}
