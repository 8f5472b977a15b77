// Stands for EventLoopImplBase.DelayedTask in kotlinx.coroutines (hidden name): a task due at a given nano time.
package unnamed;

public abstract class jo implements Runnable {
    public final long nanoTime;

    public jo(long nanoTime) {
        this.nanoTime = nanoTime;
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + nanoTime + ']';
    }
}
