/*
 * Builds threads in a way fixed at construction: the delegate field holds either a counter used to
 * number thread names or another factory that creates the thread from a wrapped runnable.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

// Modes 0 and 1 name threads from a counter; mode 2 wraps runnables for a delegate factory.
public final class NamedThreadFactory2 implements ThreadFactory {
    /**
     * In modes 0 and 1 this is an AtomicInteger; in mode 2 it is a ThreadFactory, and newThread
     * casts it according to mode.
     */
    public final Object delegate;
    public final int mode;

    public NamedThreadFactory2(ThreadFactory threadFactory) {
        this.mode = 2;
        this.delegate = threadFactory;
    }

    public NamedThreadFactory2(int i) {
        this.mode = i;
        switch (this.mode) {
            case 1:
                // Starting at 1 makes the first mode-1 thread "ModernAsyncTask #1", while other
                // modes start at 0, giving "arch_disk_io_0".
                this.delegate = new AtomicInteger(1);
                return;
            default:
                this.delegate = new AtomicInteger(0);
                return;
        }
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        switch (this.mode) {
            case 0:
                Thread thread = new Thread(r);
                // getAndIncrement gives each thread a distinct suffix even when threads are
                // created concurrently.
                thread.setName("arch_disk_io_" + ((AtomicInteger) this.delegate).getAndIncrement());
                return thread;
            case 1:
                return new Thread(r, "ModernAsyncTask #" + ((AtomicInteger) this.delegate).getAndIncrement());
            default:
                return ((ThreadFactory) this.delegate).newThread(new ExecutorTask(r, 2));
        }
    }
}
