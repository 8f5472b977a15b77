// Stand-in for the callback of androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader: hands the result on, then shuts the loader's executor down.
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorLoadCallback extends LoaderCallback {
    private final LoaderCallback callback;
    private final ThreadPoolExecutor executor;

    public ExecutorLoadCallback(LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(EmojiMetadataRepo repo) {
        try {
            callback.onLoaded(repo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
