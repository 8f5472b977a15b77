// Stands for datatransport-cct's NetworkConnectionInfo.NetworkType; none of its values is named here.
package unnamed;

public enum NetworkType2 {
}
