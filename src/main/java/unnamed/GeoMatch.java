package unnamed;

/** A geosite or geoip category from the geo index: its code, entry count and kind. */
public final class GeoMatch {
    public final String name;
    public final int count;
    public final boolean isSite;

    public GeoMatch(String name, int count, boolean isSite) {
        this.name = name;
        this.count = count;
        this.isSite = isSite;
    }

    /** The rule as it is added to a list: "geosite:name" or "geoip:name". */
    public final String getName() {
        return (isSite ? "geosite:" : "geoip:") + name;
    }
}
