/*
 * Value object pairing a network type with a mobile subtype; equality, hash and string form all
 * use both fields.
 */
package unnamed;

public final class NetworkConnectionInfo extends ConnectionInfo {

    public final NetworkType2 networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType2 networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConnectionInfo) {
            ConnectionInfo that = (ConnectionInfo) o;
            // Fields compare one by one with equals, and a null field matches only a null field.
            return (this.networkType == null ? ((NetworkConnectionInfo) that).networkType == null : this.networkType
                    .equals(((NetworkConnectionInfo) that).networkType))
                    && (this.mobileSubtype == null ? ((NetworkConnectionInfo) that).mobileSubtype == null
                            : this.mobileSubtype.equals(((NetworkConnectionInfo) that).mobileSubtype));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the two field hashes with the multiplier 1000003 and XOR; a null field contributes
        // 0, and the multiply wraps in int arithmetic.
        return ((((networkType == null) ? 0 : networkType.hashCode()) ^ 1000003) * 1000003) ^ (mobileSubtype == null
                ? 0
                : mobileSubtype.hashCode());
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{"
                + "networkType="
                + networkType
                + ", "
                + "mobileSubtype="
                + mobileSubtype
                + "}";
    }
}
