// Stands for datatransport-cct's ClientInfo.ClientType.
package unnamed;

public enum ClientType {
    UNKNOWN, ANDROID_FIREBASE
}
