package unnamed;

/**
 * Values read for the settings hub's quick toggles, by kind. Kind 4: whether per-app routing is
 * on.
 */
public final class ValueTask implements Task {
    public final int kind;
    public final Object source;

    public ValueTask(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                return Boolean.valueOf(((AppRoutingManager) source).isPerAppEnabled());
        }
    }
}
