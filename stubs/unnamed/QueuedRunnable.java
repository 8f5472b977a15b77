// Stand-in for a library's cancellable pending runnable.
package unnamed;

public interface QueuedRunnable extends Runnable {
}
