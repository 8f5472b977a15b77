/*
 * Choreographer frame callback that picks its action by kind. Kind 0 treats the target as the main
 * activity and posts a task of kind 12 to its handler. Any other kind runs the target as a
 * Runnable.
 */
package unnamed;

import android.view.Choreographer;

import com.dordarex.client.ui.MainActivity;

public final class FrameCallbackDispatcher implements Choreographer.FrameCallback {

    public final int kind;

    public final Object target;

    public FrameCallbackDispatcher(int i, Object object) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void doFrame(long j) {
        // The frame time is ignored; only kind decides what runs.
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.handler.post(new MainActivityTask(mainActivity, 12));
                break;
            default:
                ((Runnable) this.target).run();
                break;
        }
    }
}
