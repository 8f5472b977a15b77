// Stands for Play services' GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE: the services version the client needs.
package unnamed;

public final class ServicesVersion {
    public static final int CODE = 12451000;

    private ServicesVersion() {
    }
}
