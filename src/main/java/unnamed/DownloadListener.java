package unnamed;

/** Progress of an update download: bytes so far and in all (0 when unknown), and the percent. */
public interface DownloadListener {
    void onDownloadProgress(long downloaded, long total);

    void updateDownloadProgress(int percent);
}
