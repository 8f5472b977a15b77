// Stand-in for androidx.core.view.OneShotPreDrawListener: runs the action before the view's next draw, once, and forgets it if the view is detached first.
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class PreDrawAction implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View view;
    public final Runnable action;
    public ViewTreeObserver observer;

    /**
     * Unlike androidx's OneShotPreDrawListener.add, this constructor registers neither listener,
     * so the caller must add it to the view's tree observer and attach-state listeners.
     */
    public PreDrawAction(View view, Runnable action) {
        this.view = view;
        this.action = action;
        this.observer = view.getViewTreeObserver();
    }

    @Override
    public boolean onPreDraw() {
        removeListener();
        action.run();
        return true;
    }

    public void removeListener() {
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        observer = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        removeListener();
    }
}
