/*
 * Static helpers that chain work onto ListenableFuture values and build futures that are already
 * complete. Both transform methods create the output future and register it as a listener on the
 * input, so the input's completion drives it on the chosen executor. getDone reads a finished
 * future's result and keeps retrying through interrupts.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** Хелперы для Future. */
public abstract class Futures {

    /** Асинхронное преобразование результата input; слушатель запускается на executor. */
    public static AsyncTransformFuture transformAsync(ListenableFuture input,
                                                      AsyncFunction applicable,
                                                      Executor executor) {
        int preset = ListenableFutureBase.DEFAULT_FLAGS;
        AsyncTransformFuture output = new AsyncTransformFuture(input, applicable);
        Objects.requireNonNull(executor);
        Executor execDispatch = executor;
        // DirectExecutor is used as is; any other executor is wrapped in a ListenerExecutor that
        // is also given the output future.
        if (executor != DirectExecutor.INSTANCE) {
            execDispatch = new ListenerExecutor(executor, output);
        }
        input.addListener(output, execDispatch);
        return output;
    }

    public static Object getDone(Future future) throws ExecutionException {
        // A future that is not yet done is logged and yields null rather than blocking.
        if (!future.isDone()) {
            Object obj = "Future was expected to be done: %s";
            Logger3.log(FormatUtils.format((String) obj, future));
            return null;
        }
        boolean interrupted = false;
        try {
            for (;;) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    // keep looping until get() returns (without the interrupt status)
                    interrupted = true;
                }
            }
        } finally {
            // An interrupt seen while waiting is restored once get has returned or thrown, so
            // callers still observe it.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // transform с выбором exec
    public static ChainedDeferred transform(ListenableFuture input,
                                            Function applicable,
                                            Executor executor) {
        int preset = ListenableFutureBase.DEFAULT_FLAGS;
        ChainedDeferred output = new ChainedDeferred(input, applicable);
        Executor execDispatch = executor;
        Objects.requireNonNull(execDispatch);
        if (executor != DirectExecutor.INSTANCE) {
            execDispatch = new ListenerExecutor(executor, output);
        }
        input.addListener(output, execDispatch);
        return output;
    }

    public static ImmediateFuture immediateFuture(Object value) {
        // Every null value shares the single ImmediateFuture.NULL instance.
        if (value == null) {
            return ImmediateFuture.NULL;
        }
        return new ImmediateFuture(value);
    }

    /** Немедленно завершённый результат с ошибкой. */
    public static DefaultLocalAdapter immediateFailedFuture(Exception throwable) {
        // The future is completed with the given exception before it is returned.
        DefaultLocalAdapter output = new DefaultLocalAdapter();
        output.setException(throwable);
        return output;
    }
}
