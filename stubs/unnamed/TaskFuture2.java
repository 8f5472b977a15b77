// Stands for Guava's AbstractFuture: completed once by set, setException, setFuture or cancel; wakes its waiters and runs its listeners.
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.LockSupport;

public abstract class TaskFuture2 extends ValueNode implements ListenableFuture {
    /** The value of a future set to null. */
    public static final Object NULL = new Object();
    public volatile SetValueTask pendingTask;

    /** The value of a future that failed. */
    public static final class Failed {
        public final Throwable exception;

        public Failed(Throwable exception) {
            this.exception = exception;
        }
    }

    public void afterDone() {
    }

    public String pendingDescription() {
        return null;
    }

    public final boolean set(Object result) {
        if (AtomicHelper.HELPER.replaceValue(this, null, result == null ? NULL : result)) {
            notifyAllWaiters(this);
            return true;
        }
        return false;
    }

    public final boolean setException(Throwable throwable) {
        if (AtomicHelper.HELPER.replaceValue(this, null, new Failed((Throwable) Preconditions.checkNotNull(throwable)))) {
            notifyAllWaiters(this);
            return true;
        }
        return false;
    }

    /** Completes this future as future completes; returns false if this one was already set. */
    public final boolean setFuture(ListenableFuture future) {
        if (value == null) {
            if (future.isDone()) {
                if (AtomicHelper.HELPER.replaceValue(this, null, getFutureValue(future))) {
                    notifyAllWaiters(this);
                    return true;
                }
                return false;
            }
            SetValueTask task = new SetValueTask(this, future);
            pendingTask = task;
            if (AtomicHelper.HELPER.replaceValue(this, null, task)) {
                // If future.addListener throws here, the exception propagates and this future
                // keeps the SetValueTask as its value, so it stays pending. Guava instead catches
                // the exception and fails this future with it.
                future.addListener(task, DirectExecutor.INSTANCE);
                return true;
            }
        }
        Object current = value;
        if (current instanceof Cancellation) {
            future.cancel(((Cancellation) current).wasInterrupted);
        }
        return false;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        while (true) {
            Object current = value;
            if (current != null && !(current instanceof SetValueTask)) {
                return false;
            }
            // Guava also calls interruptTask when mayInterruptIfRunning is true. This stub has no
            // such hook, so the flag only goes into the Cancellation and on to a future taken on
            // with setFuture.
            Cancellation cancellation = new Cancellation(mayInterruptIfRunning, new CancellationException("Future.cancel() was called."));
            if (AtomicHelper.HELPER.replaceValue(this, current, cancellation)) {
                notifyAllWaiters(this);
                if (current instanceof SetValueTask) {
                    ((SetValueTask) current).val$future.cancel(mayInterruptIfRunning);
                }
                return true;
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return value instanceof Cancellation;
    }

    @Override
    public boolean isDone() {
        Object current = value;
        return current != null && !(current instanceof SetValueTask);
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        try {
            return get(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (TimeoutException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long remaining = unit.toNanos(timeout);
        long deadline = System.nanoTime() + remaining;
        WaiterNode node = new WaiterNode(true);
        while (!isDone()) {
            WaiterNode old = waiters;
            if (old == WaiterNode.TOMBSTONE) {
                break;
            }
            AtomicHelper.HELPER.linkNodes(node, old);
            if (!AtomicHelper.HELPER.replaceNode(this, old, node)) {
                continue;
            }
            while (!isDone()) {
                if (Thread.interrupted()) {
                    node.waiter = null;
                    throw new InterruptedException();
                }
                if (remaining <= 0) {
                    node.waiter = null;
                    throw new TimeoutException("Waited " + timeout + " " + unit + " for " + this);
                }
                LockSupport.parkNanos(this, remaining);
                remaining = deadline - System.nanoTime();
            }
            break;
        }
        return getDoneValue(value);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(executor);
        if (!isDone()) {
            Edge edge = new Edge(listener, executor);
            Edge old = listeners;
            while (old != Edge.TOMBSTONE) {
                edge.next = old;
                if (AtomicHelper.HELPER.replaceEdge(this, old, edge)) {
                    return;
                }
                old = listeners;
            }
        }
        runListener(listener, executor);
    }

    /** The value a completed future hands on to a future that took it on with setFuture. */
    public static Object getFutureValue(ListenableFuture future) {
        if (future instanceof TaskFuture2) {
            Object current = ((TaskFuture2) future).value;
            if (current instanceof Cancellation && ((Cancellation) current).wasInterrupted) {
                return new Cancellation(false, ((Cancellation) current).cause);
            }
            return current;
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    Object result = future.get();
                    return result == null ? NULL : result;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } catch (ExecutionException e) {
            return new Failed(e.getCause());
        } catch (CancellationException e) {
            return new Cancellation(false, e);
        } catch (Throwable t) {
            return new Failed(t);
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Wakes every waiting thread, then runs afterDone and the listeners in the order they were added. */
    public static void notifyAllWaiters(TaskFuture2 future) {
        for (WaiterNode node = AtomicHelper.HELPER.getNode(future); node != null; node = node.next) {
            Thread thread = node.waiter;
            if (thread != null) {
                node.waiter = null;
                LockSupport.unpark(thread);
            }
        }
        future.afterDone();
        Edge reversed = null;
        Edge edge = AtomicHelper.HELPER.getEdge(future);
        while (edge != null && edge != Edge.TOMBSTONE) {
            Edge next = edge.next;
            edge.next = reversed;
            reversed = edge;
            edge = next;
        }
        for (; reversed != null; reversed = reversed.next) {
            runListener(reversed.task, reversed.executor);
        }
    }

    private static void runListener(Runnable listener, Executor executor) {
        try {
            executor.execute(listener);
        } catch (RuntimeException e) {
            // Guava logs this through java.util.logging at SEVERE level. This stub prints the
            // message to System.err instead.
            System.err.println("RuntimeException while executing runnable " + listener + " with executor " + executor + ": " + e);
        }
    }

    private static Object getDoneValue(Object current) throws ExecutionException {
        if (current instanceof Cancellation) {
            throw ((Cancellation) current).toException();
        }
        if (current instanceof Failed) {
            throw new ExecutionException(((Failed) current).exception);
        }
        return current == NULL ? null : current;
    }

    @Override
    public String toString() {
        // Guava reports SUCCESS with the result, or FAILURE with the cause. This stub shows only
        // DONE for any completion other than cancellation, and gives no value.
        String state = isCancelled() ? "CANCELLED" : isDone() ? "DONE" : "PENDING";
        String info = isDone() ? null : pendingDescription();
        return super.toString() + "[status=" + state + (info == null ? "" : ", info=[" + info + "]") + "]";
    }
}
