/*
 * Builds and caches one asynchronous download pipeline per configuration snapshot. getDownloadTask
 * holds lock and returns the cached future while config.fetch() still returns the very object it
 * was built from. Otherwise it chains the config fetch, the task-factory step and the source step,
 * or starts from an immediate null result when downloads are disabled. It then adds two ActionStep
 * transforms and caches the result. Subclasses supply createTask and startTask.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Executor;

public abstract class DownloadCoordinator {

    public static final int MODE = 0;
    public final AutoUnbindHandler config;
    public final DownloadTask taskFactory;
    public final Executor executor;
    public final DownloadSource sourceFactory;
    public final SerialDispatcher dispatcher;
    public final Object lock = new Object();
    /**
     * Snapshot the cached future was built from; compared by reference, not equals.
     */
    public ConfigVersion lastConfig;
    public Deferred cachedDownload;
    public Deferred deferredTask;

    public DownloadCoordinator(AutoUnbindHandler config, DownloadTask taskFactory, DownloadSource sourceFactory) {
        this.config = config;
        this.taskFactory = taskFactory;
        this.sourceFactory = sourceFactory;
        this.dispatcher = config.serialDispatcher;
        this.executor = config.executor;
    }

    public final ListenableFuture getDownloadTask() {
        synchronized (lock) {
            // A fetch that returns an equal but different object still forces a rebuild, because
            // == is used.
            if (lastConfig == config.fetch() && cachedDownload != null) {
                ListenableFuture future = cachedDownload;
                return future;
            }

            DownloadSource sourceFactory = this.sourceFactory;
            ListenableFuture prepareFuture;
            // The disabled path still passes through both ActionStep transforms below and is
            // cached like the enabled one.
            if (!config.enabled) {
                Log.i("nl1", "Auto-download is disabled, skipping download.");
                prepareFuture = ImmediateFuture.NULL;
            } else {
                DownloadTask taskFactory = this.taskFactory;
                config.prepare();

                // The config fetch is mapped through IdentityMapper on the direct executor, then
                // the task-factory step and the source step run on the serial dispatcher. The
                // dispatcher field is that same dispatcher, taken from config in the constructor.
                prepareFuture = Futures.transform(
                        Deferred.wrap(
                                Futures.transformAsync(
                                        Futures.transformAsync(
                                                Deferred.wrap(config.fetch()),
                                                IdentityMapper.INSTANCE,
                                                DirectExecutor.INSTANCE
                                        ),
                                        new FutureTransform(2, taskFactory),
                                        config.serialDispatcher
                                )
                        ),
                        new FutureChain(this, 2, sourceFactory),
                        dispatcher
                );
            }
            Deferred validateFuture = Deferred.wrap(prepareFuture);
            Deferred transformed = Futures.transform(
                    Futures.transform(validateFuture, new ActionStep(this, 2), dispatcher),
                    new ActionStep(this, 3),
                    dispatcher
            );
            // Cache and snapshot are set together under lock, so a later call seeing the same
            // snapshot reuses this future.
            cachedDownload = transformed;
            lastConfig = config.fetch();
            // On completion, on the completing thread, the finished future is handed to a
            // CallbackDispatcher bound to this coordinator.
            transformed.addListener(new RunnableTask(transformed, 0, new CallbackDispatcher(19, this)), DirectExecutor.INSTANCE);
            return transformed;
        }
    }

    public abstract Object createTask(Input input);

    public abstract ServiceCallback startTask(Object arg, Object arg2, ServiceHub serviceHubProvider);
}
