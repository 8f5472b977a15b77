package unnamed;

import java.util.List;

/**
 * One step of the home tour: items are the target groups (IdViewPair of view ids and body text),
 * titleRes the step's title.
 */
public final class TourStep {
    public final List items;
    public final int titleRes;

    public TourStep(List items, int titleRes) {
        this.items = items;
        this.titleRes = titleRes;
    }
}
