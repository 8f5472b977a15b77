// Stands for the AICore client's feature download task (its id and feature name).
package unnamed;

public class DownloadTask {
    public final int id;
    public final String featureName;

    public DownloadTask(int id, String featureName) {
        this.id = id;
        this.featureName = featureName;
    }

    public FeatureRequest buildRequest() throws android.os.RemoteException {
        return new FeatureRequest(id, featureName);
    }
}
