// Stand-in for play-services-tasks' queued listener (zzq): told of the task once it completes.
package unnamed;

public interface QueuedAction {
    void apply(SharedState target);
}
