// Stands for a library action handed to a handler or executor; dispatch performs it.
package unnamed;

public abstract class PostedAction {
    public abstract void perform();

    public static void dispatch(PostedAction action) {
        action.perform();
    }
}
