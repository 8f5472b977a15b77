// Stands for the GenAI client's implicit cache entry (hidden name): its name, path and last use.
package unnamed;

public final class animateEnabled {
    public final String name;
    public final String path;
    public final long lastUsedMillis;

    public animateEnabled(String name, String path, long lastUsedMillis) {
        this.name = name;
        this.path = path;
        this.lastUsedMillis = lastUsedMillis;
    }
}
