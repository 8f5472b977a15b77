package unnamed;

/**
 * One model option measured by TierManager.measureTier: how long the model took for the test
 * prompt, and whether it answered.
 */
public final class TierCollector {
    public final ProxyEndpoint model;
    public long elapsedMs;
    public boolean answered;

    public TierCollector(ProxyEndpoint model) {
        this.model = model;
    }
}
