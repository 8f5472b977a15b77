package unnamed;

/**
 * Follow-ups of the bottom navigation. Kind 2: run the actions that waited for a transition once
 * it is over, checking again later while it still runs.
 */
public final class DeferredRunnable implements Runnable {
    public final BottomNavController nav;
    public final int kind;

    public DeferredRunnable(BottomNavController nav, int kind) {
        this.nav = nav;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                if (nav.isTransitioning()) {
                    nav.activity.handler.postDelayed(this, 300L);
                    return;
                }
                nav.onTransitionFinished();
                return;
        }
    }
}
