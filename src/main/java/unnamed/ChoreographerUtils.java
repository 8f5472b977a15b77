/*
 * Schedules a runnable for the next display frame through the current thread's Choreographer.
 */
package unnamed;

import android.view.Choreographer;

public abstract class ChoreographerUtils {
    public static void postFrame(Runnable runnable) {
        Choreographer.getInstance().postFrameCallback(new FrameCallbackDispatcher(1, runnable));
    }
}
