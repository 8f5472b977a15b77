package unnamed;

/**
 * A mode of the catalog (smart, youtube, gemini ...) and the server it targets.
 */
public final class Mode {
    public final String id;
    public final String target;

    public Mode(String id, String target) {
        this.id = id;
        this.target = target;
    }
}
