// Stand-in for androidx.profileinstaller's direct executor: runs each task on the calling thread.
package unnamed;

import java.util.concurrent.Executor;

public final class ProfileExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
