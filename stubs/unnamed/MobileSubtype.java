// Stands for datatransport-cct's NetworkConnectionInfo.MobileSubtype; none of its values is named here.
package unnamed;

public enum MobileSubtype {
}
