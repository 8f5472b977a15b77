package unnamed;

/** The rule picker's search: each new query text bumps generation, so older search results are dropped. */
public final class ReportController {
    public volatile int generation;
}
