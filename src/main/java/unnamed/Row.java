/*
 * Holds what one catalog server row displays. Every field is final and set once by the
 * constructor, so a changed server needs a new Row.
 */
package unnamed;

import java.util.List;

/**
 * How the catalog shows one server row: name, country flag, place, detail line and service badges.
 */
public final class Row {
    public final String id;
    public final String name;
    public final String country;
    public final String place;
    public final String meta;
    public final boolean smart;
    public final boolean velum;
    public final boolean hasDetails;
    public final boolean external;
    /**
     * services is stored as the given reference, typed only as a raw List.
     */
    public final List services;

    public Row(String id, String name, String country, String place, String meta, boolean smart, boolean velum,
            boolean hasDetails, boolean external, List services) {
        this.id = id;
        this.name = name;
        this.country = country;
        this.place = place;
        this.meta = meta;
        this.smart = smart;
        this.velum = velum;
        this.hasDetails = hasDetails;
        this.external = external;
        this.services = services;
    }
}
