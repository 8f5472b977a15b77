// Stand-in for the clean-up a ResourcePhantomReference runs once its object is collected.
package unnamed;

public interface TaskState {
    void run();
}
