package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import kotlin.jvm.functions.Function0;

/** Runs a task once, after the first draw of a view; the listener then removes itself. */
public final class OneShotDrawListener implements ViewTreeObserver.OnDrawListener, Runnable {
    public final View view;
    public final Function0 task;
    public boolean posted;

    public OneShotDrawListener(View view, Function0 task) {
        this.view = view;
        this.task = task;
    }

    @Override
    public final void onDraw() {
        // A listener cannot be removed while the draw is dispatched, so both steps are posted.
        if (!posted) {
            posted = true;
            view.post(this);
        }
    }

    @Override
    public final void run() {
        view.getViewTreeObserver().removeOnDrawListener(this);
        task.invoke();
    }
}
