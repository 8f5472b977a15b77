// Stands for kotlinx.coroutines.Delay as DelayKt's context.delay gives it: the context's dispatcher when it is a Scheduler, else the default executor (DefaultScheduler).
package unnamed;

public final class DelaySupport {
    public final Scheduler scheduler;

    private DelaySupport(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static DelaySupport delayOf(CoroutineContext context) {
        ContextEntry dispatcher = context.get(ResourceBase.COMPANION);
        return new DelaySupport(dispatcher instanceof Scheduler ? (Scheduler) dispatcher : DefaultScheduler.INSTANCE);
    }

    /** invokeOnTimeout: runs block after timeMillis; disposing the handle calls it off. */
    public Disposable scheduleTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        return scheduler.schedule(timeMillis, block, context);
    }
}
