package unnamed;

/** Hears the geo update started with the app (MainActivityTask 6): its outcome goes to the log only. */
public final class GeoUpdateLog implements GeoUpdateCallback {
    @Override
    public void onStatus(int count, String error) {
        Logger2.log("geo", error == null ? "geo lists updated: " + count : "geo update failed: " + error);
    }
}
