package unnamed;

/** Hears how a geo data update ended: the count of files changed, or an error. */
public interface GeoUpdateCallback {
    void onStatus(int count, String error);
}
