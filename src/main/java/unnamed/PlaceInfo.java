/*
 * Holds one place reading as four strings and compares readings by value, so two readings with the
 * same country, name, operator and IP are equal and hash alike.
 */
package unnamed;

import java.util.Objects;

/** A place from the core's place:get: country code and name, the network operator, the public IP. */
public final class PlaceInfo {
    public final String country;
    public final String countryName;
    public final String operator;
    public final String ip;

    public PlaceInfo(String country, String countryName, String operator, String ip) {
        this.country = country;
        this.countryName = countryName;
        this.operator = operator;
        this.ip = ip;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlaceInfo)) {
            return false;
        }
        PlaceInfo p = (PlaceInfo) o;
        // This object's four fields must be non-null, since equals is called on each of them and a
        // null one throws NullPointerException.
        return country.equals(p.country) && countryName.equals(p.countryName) && operator.equals(p.operator) && ip.equals(p.ip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(country, countryName, operator, ip);
    }
}
