// Stands for AICore's download callback (started with the total, progress, failure, completed).
package unnamed;

public interface TaskCallback {
    void onComplete();

    void onRequest(ServiceException failure);

    void onTotal(long bytes);

    void onProgress(long bytes);
}
