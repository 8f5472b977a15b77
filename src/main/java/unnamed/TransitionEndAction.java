package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Ends of the tab slide (BottomNavController.navigateTo). The screen that slid out leaves the
 * container; the one that slid (1: faded) in drops its hardware layer and ends the transition.
 */
public final class TransitionEndAction implements Runnable {
    public final BottomNavController nav;
    public final View view;
    public final int kind;

    public TransitionEndAction(View outgoing, BottomNavController nav) {
        this.nav = nav;
        this.view = outgoing;
        this.kind = 0;
    }

    public TransitionEndAction(BottomNavController nav, View incoming, int kind) {
        this.nav = nav;
        this.view = incoming;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        switch (kind) {
            case 0: {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup && view != nav.activity.currentScreen) {
                    ((ViewGroup) parent).removeView(view);
                }
                view.setTranslationX(0.0f);
                return;
            }
            default:
                nav.onTransitionFinished();
                return;
        }
    }
}
