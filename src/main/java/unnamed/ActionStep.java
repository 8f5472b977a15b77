package unnamed;

/**
 * The download chain's two last steps (kind 2, then kind 3), which the class comment gives to
 * the subclass's createTask and startTask. Nothing subclasses DownloadCoordinator, so each
 * step hands its value on unchanged.
 */
public final class ActionStep implements Function {
    public final DownloadCoordinator coordinator;
    public final int kind;

    public ActionStep(DownloadCoordinator coordinator, int kind) {
        this.coordinator = coordinator;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        return input;
    }
}
