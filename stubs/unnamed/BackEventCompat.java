// Stand-in for androidx.activity.BackEventCompat: a predictive back gesture's touch point, progress and edge.
package unnamed;

import android.window.BackEvent;

public class BackEventCompat {
    /**
     * Public fields here; androidx exposes these values through getters.
     */
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public BackEventCompat(BackEvent event) {
        this(event.getTouchX(), event.getTouchY(), event.getProgress(), event.getSwipeEdge());
    }

    public BackEventCompat(float touchX, float touchY, float progress, int swipeEdge) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }
}
