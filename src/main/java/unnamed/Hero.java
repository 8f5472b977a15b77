package unnamed;

/**
 * The hero tile of the live snapshot: the server shown, its name line, whether a server is still
 * being picked, and its place.
 */
public final class Hero {
    public final Candidate server;
    public final String name;
    public final boolean picking;
    public final String place;

    public Hero(Candidate server, String name, boolean picking, String place) {
        this.server = server;
        this.name = name;
        this.picking = picking;
        this.place = place;
    }
}
