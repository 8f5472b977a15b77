// Stands for androidx.concurrent's ResolvableFuture: a future completed from outside, by set or fail.
package unnamed;

public final class HttpClient extends TaskFuture2 {
    public boolean fail(Throwable throwable) {
        return setException(throwable);
    }
}
