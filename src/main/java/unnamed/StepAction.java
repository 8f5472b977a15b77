/*
 * Task that moves the counter one step and returns Unit. Kind 0 calls goTo with stepIndex minus 1,
 * and any other kind calls it with stepIndex plus 1. No bounds are checked here, so stepping back
 * from 0 passes -1 to goTo.
 */
package unnamed;

import kotlin.Unit;

public final class StepAction implements Task {

    public final int kind;

    public final Counter tour;

    public StepAction(Counter homeTour, int i) {
        this.kind = i;
        this.tour = homeTour;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.tour.goTo(this.tour.stepIndex - 1);
                return Unit.INSTANCE;
            default:
                this.tour.goTo(this.tour.stepIndex + 1);
                return Unit.INSTANCE;
        }
    }
}
