package unnamed;

/**
 * One line of the app's log: the wall-clock time shown, the tag, the text, the level (0 plain,
 * 1 warning, 2 error) and the moment in ms.
 */
public final class LogEntry {
    public final String time;
    public final String tag;
    public final String text;
    public final int level;
    public final long at;

    /** The sixth argument has a default in every caller (mask bit 32), so it is not kept. */
    public LogEntry(String time, String tag, String text, int level, long at, Object unused, int mask) {
        this.time = time;
        this.tag = tag;
        this.text = text;
        this.level = level;
        this.at = at;
    }
}
