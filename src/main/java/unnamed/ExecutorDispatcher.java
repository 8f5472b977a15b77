/*
 * Adapts a plain Executor to the Scheduler interface. dispatch runs blocks on it. schedule and
 * cancel use its delayed scheduling when it is a ScheduledExecutorService, and close shuts it down
 * when it is an ExecutorService. On a RejectedExecutionException each path cancels the context's
 * Job with a CancellationException and then hands the work to a fallback: FallbackDispatcher for
 * dispatch, DefaultScheduler for the timed calls. Equality and hashing follow executor identity,
 * so two wrappers of one executor are equal.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


public final class ExecutorDispatcher extends CloseableBase implements Scheduler {
   public final Executor executor;

   public ExecutorDispatcher(Executor executor) {
      this.executor = executor;
      Method removeOnCancel = ReflectionCache.setRemoveOnCancel;
      try {
         // Only a ScheduledThreadPoolExecutor gets the cached reflective Method invoked with true,
         // and only when that Method is present.
         ScheduledThreadPoolExecutor pool = executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor) executor : null;
         if (pool != null) {
            Method method = ReflectionCache.setRemoveOnCancel;
            if (method != null) {
               method.invoke(pool, true);
            }
         }
      } catch (Throwable ignored) {
         // The reflective call is optional; failures are ignored.
      }
   }

   @Override
   public Disposable schedule(long timeMillis, Runnable block, CoroutineContext context) {
      ScheduledFuture future = null;
      // For an executor that cannot schedule, future stays null and the delay is handed to
      // DefaultScheduler below.
      ScheduledExecutorService executor = this.executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) this.executor : null;
      if (executor != null) {
         try {
            future = executor.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
         } catch (RejectedExecutionException e) {
            // The rejection becomes the cause of the cancellation, and the job found under JobKey
            // is cancelled if there is one. The block is still scheduled, on DefaultScheduler.
            CancellationException ex = new CancellationException("The task was rejected");
            ex.initCause(e);
            Job parent = (Job) context.get(JobKey.INSTANCE);
            if (parent != null) {
               parent.cancel(ex);
            }
            future = null;
         }
      }
      if (future != null) {
         // The Disposable returned wraps the scheduled future.
         return new FutureHandle(future);
      } else {
         return DefaultScheduler.INSTANCE.schedule(timeMillis, block, context);
      }
   }

   @Override
   public void close() {
      Executor current = this.executor;
      // Executors that are not ExecutorServices are left running.
      ExecutorService executor = current instanceof ExecutorService ? (ExecutorService) current : null;
      if (executor != null) {
         executor.shutdown();
      }
   }

   @Override
   public void cancel(long timeMillis, Continuation3 continuation) {
      ScheduledFuture future = null;
      ScheduledExecutorService executor = this.executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) this.executor : null;
      if (executor != null) {
         // Schedules the continuation to run after timeMillis through a RunnableTask bound to this
         // dispatcher, with the same rejection handling as schedule.
         RunnableTask task = new RunnableTask(this, 14, continuation);
         CoroutineContext context = continuation.context;
         try {
            future = executor.schedule(task, timeMillis, TimeUnit.MILLISECONDS);
         } catch (RejectedExecutionException e) {
            CancellationException ex = new CancellationException("The task was rejected");
            ex.initCause(e);
            Job parent = (Job) context.get(JobKey.INSTANCE);
            if (parent != null) {
               parent.cancel(ex);
            }
            future = null;
         }
      }

      if (future != null) {
         // Links the scheduled future to the continuation's cancellation through a
         // CancellationHandler.
         continuation.invokeOnCancellation(new CancellationHandler(0, future));
      } else {
         DefaultScheduler.INSTANCE.cancel(timeMillis, continuation);
      }
   }

   @Override
   public void dispatch(CoroutineContext context, Runnable block) {
      try {
         executor.execute(block);
      } catch (RejectedExecutionException e) {
         CancellationException ex = new CancellationException("The task was rejected");
         ex.initCause(e);
         Job parent = (Job) context.get(JobKey.INSTANCE);
         if (parent != null) {
            parent.cancel(ex);
         }
         // After the job is cancelled, the block still runs, on FallbackDispatcher.
         FallbackDispatcher.INSTANCE.dispatch(context, block);
      }
   }

   @Override
   public boolean equals(Object other) {
      // Uses reference equality on the wrapped executors, matching identityHashCode in hashCode.
      return other instanceof ExecutorDispatcher && ((ExecutorDispatcher) other).executor == this.executor;
   }

   @Override
   public int hashCode() {
      return System.identityHashCode(this.executor);
   }

   @Override
   public String toString() {
      return this.executor.toString();
   }
}
