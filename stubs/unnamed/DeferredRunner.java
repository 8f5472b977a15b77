// Stands for androidx.activity's ComponentActivity.ReportFullyDrawnExecutor: the task held until the next frame (ActionRunner kind 3 runs it once, then drops it).
package unnamed;

public final class DeferredRunner {
    public Runnable pendingTask;
}
