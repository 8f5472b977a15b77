package unnamed;

/**
 * Hands a download's progress to the page that waits for it (none for a background download),
 * and keeps the percent in AppUpdater.downloadProgress for callers that wait on the lock.
 */
public final class DownloadRelay implements DownloadListener {
    public final MultiTypeHolder holder;

    public DownloadRelay(MultiTypeHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDownloadProgress(long downloaded, long total) {
        if (this.holder != null) {
            this.holder.onDownloadProgress(downloaded, total);
        }
    }

    @Override
    public final void updateDownloadProgress(int percent) {
        AppUpdater.downloadProgress = percent;
        if (this.holder != null) {
            this.holder.updateDownloadProgress(percent);
        }
    }
}
