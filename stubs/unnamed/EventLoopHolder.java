// Stands for kotlinx.coroutines.ThreadLocalEventLoop: the event loop of the current thread, made on first use.
package unnamed;

public final class EventLoopHolder {
    private static final ThreadLocal<EventLoop> loops = new ThreadLocal<>();

    private EventLoopHolder() {
    }

    public static EventLoop current() {
        EventLoop loop = loops.get();
        if (loop == null) {
            loop = new EventLoop(Thread.currentThread());
            loops.set(loop);
        }
        return loop;
    }
}
