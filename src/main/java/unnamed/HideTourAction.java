package unnamed;

import android.view.ViewGroup;

/**
 * Kind 0: after the tour's fade-out, its overlay and card leave the window.
 */
public final class HideTourAction implements Runnable {
    public final Counter tour;
    public final int kind;

    public HideTourAction(Counter tour, int kind) {
        this.tour = tour;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                ViewGroup decor = tour.decorView;
                decor.removeView(tour.card);
                decor.removeView(tour.cardLayout);
                return;
        }
    }
}
