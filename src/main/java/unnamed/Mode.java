package unnamed;

/**
 * A mode of the catalog (smart, youtube, gemini ...) and the server it uses.
 */
public final class Mode {
    public final String id;
    public final String serverId;

    public Mode(String id, String target) {
        this.id = id;
        this.serverId = target;
    }
}
