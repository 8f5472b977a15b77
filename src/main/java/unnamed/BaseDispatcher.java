package unnamed;

public abstract class BaseDispatcher {
    public EdgeSet[] handlers;
    public final DispatchState state;

    public BaseDispatcher(DispatchState state) {
        this.state = state;
    }

    public BaseDispatcher() {
        this(new DispatchState());
    }

    public abstract DispatchState getState();

    // Stores the value in the slot of every type bit set in types.
    public void register(int types, EdgeSet pattern) {
        if (handlers == null) {
            handlers = new EdgeSet[9];
        }
        // Checks the nine bits 1 through 256, which matches the nine slots.
        for (int i = 1; i <= 256; i <<= 1) {
            if ((types & i) != 0) {
                handlers[TypeIndex.of(i)] = pattern;
            }
        }
    }

    public abstract void onPrimary(EdgeSet pattern);

    public void onLeading(EdgeSet insets) {
    }

    public void onTrailing(EdgeSet insets) {
    }

    public void onExtra(EdgeSet insets) {
    }

    public abstract void onCombined(EdgeSet insets);

    /**
     * Always calls onCombined first, then the optional hooks for bits 16, 32 and 64. Nothing runs
     * until register has been called.
     */
    public final void dispatchHandlers() {
        EdgeSet combined;
        EdgeSet srcCombined;
        EdgeSet[] reg = handlers;
        if (reg != null) {
            EdgeSet boundaries = reg[0];
            EdgeSet imeInsets = reg[1];
            EdgeSet navigationInsets;
            // A slot with no registered value falls back to the source values for type 2 or type
            // 1.
            if (imeInsets != null) {
                srcCombined = imeInsets;
            } else {
                srcCombined = state.source.forTypes(2);
            }
            if (boundaries != null) {
                navigationInsets = boundaries;
            } else {
                navigationInsets = state.source.forTypes(1);
            }
            combined = EdgeSet.combine(navigationInsets, srcCombined);
            onCombined(combined);
            EdgeSet left = reg[TypeIndex.of(16)];
            if (left != null) {
                onLeading(left);
            }
            EdgeSet up = reg[TypeIndex.of(32)];
            if (up != null) {
                onTrailing(up);
            }
            EdgeSet forward = reg[TypeIndex.of(64)];
            if (forward != null) {
                onExtra(forward);
            }
        }
    }
}
