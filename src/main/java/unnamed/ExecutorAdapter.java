package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

// Executor с двумя режимами:
// 0 — передаёт каждую задачу, обёрнутую в ExecutorTask, в заданный ExecutorService;
// 1 — публикует задачи в главный поток через LoadHandler.
public final class ExecutorAdapter implements Executor {

    public final int mode;
    public final Object delegate;

    public ExecutorAdapter(ExecutorService executor) {
        this.mode = 0;
        this.delegate = executor;
    }

    public ExecutorAdapter() {
        this.mode = 1;
        // Every task in this mode is posted to the main looper.
        LoadHandler handler = new LoadHandler(Looper.getMainLooper(), 3, false);
        Looper.getMainLooper();
        this.delegate = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                ((Executor) delegate).execute(new ExecutorTask(runnable, 0));
                break;
            // Any mode other than 0 posts to the handler.
            default:
                ((LoadHandler) delegate).post(runnable);
                break;
        }
    }
}
