// Stands for a download status after which the model can be downloaded again.
package unnamed;

public interface DownloadSignal extends Signal {
}
