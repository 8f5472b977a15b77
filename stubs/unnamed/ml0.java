// Stands for kotlinx.coroutines.scheduling.TaskContext (hidden name): whether a scheduler task may block.
package unnamed;

public interface ml0 {
    boolean isBlocking();
}
