package unnamed;

/** What the last update check stored (prefs velius_update_state). */
public final class UpdateInfo {
    public final boolean available;
    public final String version;
    public final String url;
    public final String releaseNotes;
    public final long checkedAt;
    public final String error;
    public final String sha256;

    public UpdateInfo(boolean available, String version, String url, String releaseNotes, long checkedAt, String error, String sha256) {
        this.available = available;
        this.version = version;
        this.url = url;
        this.releaseNotes = releaseNotes;
        this.checkedAt = checkedAt;
        this.error = error;
        this.sha256 = sha256;
    }
}
