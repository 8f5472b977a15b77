package unnamed;

/**
 * The download chain's step after the task factory. Kind 2 hands its input on: what the coordinator's source factory adds there is not in the code (nothing
 * subclasses DownloadCoordinator), so the value passes through unchanged.
 */
public final class FutureChain implements Function {
    public final DownloadCoordinator coordinator;
    public final int kind;
    public final DownloadSource source;

    public FutureChain(DownloadCoordinator coordinator, int kind, DownloadSource source) {
        this.coordinator = coordinator;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object apply(Object input) {
        return input;
    }
}
