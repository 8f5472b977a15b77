package unnamed;

/**
 * The on-device model's availability as AICore reports it. The order is the one the hub reads by
 * ordinal (1 = ready, 3 = loading).
 */
public enum DownloadState {
    UNKNOWN,
    AVAILABLE,
    DOWNLOADABLE,
    DOWNLOADING,
    UNAVAILABLE
}
