/*
 * Immutable carrier grouping a font file request, its result listener and an int of flags so they
 * travel together.
 */
package unnamed;

public final class QueryBundle {
    public final int flags;

    public final FontFile request;
    public final FontResultListener config;

    public QueryBundle(FontFile request, FontResultListener config, int flags) {
        this.request = request;
        this.config = config;
        this.flags = flags;
    }
}
