package unnamed;

/**
 * Whether the on-device model can be used. HubBuilder's row reads ordinal 1 as ready and 3 as
 * loading, so AVAILABLE comes second and DOWNLOADING fourth.
 */
public enum DownloadState {
    UNKNOWN,
    AVAILABLE,
    DOWNLOADABLE,
    DOWNLOADING,
    UNAVAILABLE
}
