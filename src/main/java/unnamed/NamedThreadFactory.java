package unnamed;

import java.util.concurrent.ThreadFactory;

/** Names the app's single-thread executors by kind: 0 reports, 1 screen state, 2 settings. */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, kind == 0 ? "velius-reports" : kind == 1 ? "velius-screen" : "velius-settings");
        thread.setDaemon(true);
        return thread;
    }
}
