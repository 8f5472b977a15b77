// Stands for kotlinx.coroutines.Incomplete: the state of a job that has not completed, with its handler list.
package unnamed;

public interface Stateful {
    boolean isActive();

    /** The list of completion handlers, or null when there is none yet. */
    LockFreeNode getSnapshot();
}
