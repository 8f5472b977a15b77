package unnamed;

/**
 * The usage summary's lambdas, picked by kind: 12 and 13 are the sort keys (most answers first,
 * then the fastest average), 14 writes one line of the summary.
 */
public final class ListItemResource implements Callback {
    public final int kind;

    public ListItemResource(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        UsageStat stat = (UsageStat) value;
        long average = stat.timedCount > 0 ? stat.totalMs / stat.timedCount : Long.MAX_VALUE;
        switch (this.kind) {
            case 12:
                return -stat.timedCount;
            case 13:
                return average;
            default:
                return "- " + stat.server + " (" + stat.protocol + "): ответил " + stat.timedCount
                        + (stat.timedCount > 0 ? " раз, в среднем " + average + " мс" : " раз")
                        + ", без ответа " + stat.untimedCount;
        }
    }
}
