// Stands for the AICore client's feature client: its service connection, current task and result listener.
package unnamed;

public class FileFetcher {
    public final AutoUnbindHandler serviceHandler;
    public DownloadTask task;
    public ResultCodes listener;

    public FileFetcher(AutoUnbindHandler serviceHandler) {
        this.serviceHandler = serviceHandler;
    }
}
