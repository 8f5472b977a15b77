package unnamed;

/**
 * The home tour's buttons, by kind: 0 back a step, 1 on to the next step (the last one ends the
 * tour), 2 skip the rest.
 */
public final class TourAction implements Provider {
    public final Counter tour;
    public final int kind;

    public TourAction(Counter tour, int kind) {
        this.tour = tour;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                tour.goTo(tour.stepIndex - 1);
                break;
            case 1:
                tour.goTo(tour.stepIndex + 1);
                break;
            default:
                tour.finish();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
