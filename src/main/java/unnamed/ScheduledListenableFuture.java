/*
 * Pairs a listenable task with a scheduled future. Results, completion, cancellation state and
 * listeners come from the task, while delay and ordering come from the schedule.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ScheduledListenableFuture extends ForwardingFutureBase implements ScheduledFuture, ListenableTask, Future {
    public final ScheduledFuture scheduled;
    public final TaskFuture2 listenable;
    
    public ScheduledListenableFuture(TaskFuture2 task, ScheduledFuture schedFuture) {
        listenable = task;
        scheduled = schedFuture;
    }
    
    @Override
    public final void addListener(Runnable listener, Executor executor) {
        listenable.addListener(listener, executor);
    }
    
    @Override
    public final boolean cancel(boolean mayInterrupt) {
        // The schedule is cancelled only after the task accepts cancellation, so a task that
        // already finished leaves its schedule alone, and the value returned is the task's answer.
        boolean result = listenable.cancel(mayInterrupt);
        if (result) {
            scheduled.cancel(mayInterrupt);
        }
        return result;
    }
    
    @Override
    public final int compareTo(Object other) {
        // Orders by the schedule's delay; other must be a Delayed or the cast throws.
        return scheduled.compareTo((Delayed) other);
    }
    
    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return listenable.get();
    }
    
    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return listenable.get(timeout, unit);
    }
    
    @Override
    public final long getDelay(TimeUnit unit) {
        return scheduled.getDelay(unit);
    }
    
    @Override
    public final boolean isCancelled() {
        return listenable.isCancelled();
    }
    
    @Override
    public final boolean isDone() {
        return listenable.isDone();
    }
}
