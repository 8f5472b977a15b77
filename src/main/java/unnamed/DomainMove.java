package unnamed;

/** A subscription domain move from the core's sub:domain-move: the new URL and the hosts it swaps. */
public final class DomainMove {
    public final String url;
    public final String from;
    public final String to;
    public final String record;
    public final String target;
    public final String via;

    public DomainMove(String url, String from, String to, String record, String target, String via) {
        this.url = url;
        this.from = from;
        this.to = to;
        this.record = record;
        this.target = target;
        this.via = via;
    }
}
