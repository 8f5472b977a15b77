package unnamed;

/** One release as an update feed describes it. */
public final class UpdateManifest {
    public final String version;
    public final String url;
    public final String releaseNotes;
    public final String sha256;
    public final String minVersion;

    public UpdateManifest(String version, String url, String releaseNotes, String sha256, String minVersion) {
        this.version = version;
        this.url = url;
        this.releaseNotes = releaseNotes;
        this.sha256 = sha256;
        this.minVersion = minVersion;
    }
}
