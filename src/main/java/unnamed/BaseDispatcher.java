/*
 * Collects per-type inset overrides and hands them to subclass callbacks. register fills a
 * nine-slot array from a bit mask. dispatchHandlers then reads slots 0 and 1, falling back to
 * state.getInsets(1) and getInsets(2) for empty slots, and passes their maxOf to onCombined. After
 * that it calls onLeading, onTrailing and onExtra for the slots of bits 16, 32 and 64 when they
 * are set. Nothing is dispatched until register has run at least once.
 */
package unnamed;

public abstract class BaseDispatcher {
    /**
     * Created lazily by register; while it is null, dispatchHandlers does nothing.
     */
    public EdgeInsets[] handlers;
    public final InsetsSnapshot state;

    public BaseDispatcher(InsetsSnapshot state) {
        this.state = state;
    }

    public BaseDispatcher() {
        // Without an argument, the dispatcher starts from a fresh snapshot built from null.
        this(new InsetsSnapshot((InsetsSnapshot) null));
    }

    public abstract InsetsSnapshot getState();

    // Stores the value in the slot of every type bit set in types.
    public void register(int types, EdgeInsets pattern) {
        if (handlers == null) {
            handlers = new EdgeInsets[9];
        }
        // Walks the nine bits 1, 2, 4 up to 256, which matches the array length; for example,
        // types 48 writes the slots for bits 16 and 32. A later call overwrites earlier entries.
        for (int i = 1; i <= 256; i <<= 1) {
            if ((types & i) != 0) {
                handlers[TypeIndex.of(i)] = pattern;
            }
        }
    }

    public abstract void onPrimary(EdgeInsets pattern);

    public void onLeading(EdgeInsets insets) {
    }

    public void onTrailing(EdgeInsets insets) {
    }

    public void onExtra(EdgeInsets insets) {
    }

    public abstract void onCombined(EdgeInsets insets);

    public final void dispatchHandlers() {
        EdgeInsets combined;
        EdgeInsets srcCombined;
        EdgeInsets[] reg = handlers;
        if (reg != null) {
            EdgeInsets boundaries = reg[0];
            EdgeInsets imeInsets = reg[1];
            EdgeInsets navigationInsets;
            if (imeInsets != null) {
                srcCombined = imeInsets;
            } else {
                srcCombined = state.getInsets(2);
            }
            if (boundaries != null) {
                navigationInsets = boundaries;
            } else {
                navigationInsets = state.getInsets(1);
            }
            combined = EdgeInsets.maxOf(navigationInsets, srcCombined);
            onCombined(combined);
            EdgeInsets left = reg[TypeIndex.of(16)];
            if (left != null) {
                onLeading(left);
            }
            EdgeInsets up = reg[TypeIndex.of(32)];
            if (up != null) {
                onTrailing(up);
            }
            EdgeInsets forward = reg[TypeIndex.of(64)];
            if (forward != null) {
                onExtra(forward);
            }
        }
    }
}
