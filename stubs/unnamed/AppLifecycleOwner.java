// Stand-in for androidx.lifecycle.ProcessLifecycleOwner: the app's lifecycle, started while any activity is started and resumed while any is resumed (pause and stop come 700 ms late).
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLifecycleOwner implements ConfigProvider {
    public int startedCounter;
    /**
     * No method here lowers these counters or posts delayedPauseRunnable; ProcessLifecycleOwner's
     * activityPaused and activityStopped do both, posting the runnable 700 ms later.
     */
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public Handler handler;
    public final ConfigData registry = new ConfigData(this);
    public final Runnable delayedPauseRunnable = () -> {
        dispatchPauseIfNeeded();
        dispatchStopIfNeeded();
    };
    public final DispatchListener dispatchListener = new DispatchListener();

    /** What ReportFragment tells the owner below API 29. */
    public final class DispatchListener {
        public void onStart() {
            activityStarted();
        }

        public void onResume() {
            activityResumed();
        }
    }

    @Override
    public ConfigData getLifecycle() {
        return registry;
    }

    public void attach(Context context) {
        handler = new Handler(Looper.getMainLooper());
        registry.handleEvent(LifecycleEvent.ON_CREATE);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ProcessActivityCallbacks(this));
    }

    public void activityStarted() {
        startedCounter++;
        if (startedCounter == 1 && stopSent) {
            registry.handleEvent(LifecycleEvent.ON_START);
            stopSent = false;
        }
    }

    public void activityResumed() {
        resumedCounter++;
        if (resumedCounter == 1) {
            if (pauseSent) {
                registry.handleEvent(LifecycleEvent.ON_RESUME);
                pauseSent = false;
            } else {
                handler.removeCallbacks(delayedPauseRunnable);
            }
        }
    }

    void dispatchPauseIfNeeded() {
        if (resumedCounter == 0) {
            pauseSent = true;
            registry.handleEvent(LifecycleEvent.ON_PAUSE);
        }
    }

    void dispatchStopIfNeeded() {
        if (startedCounter == 0 && pauseSent) {
            registry.handleEvent(LifecycleEvent.ON_STOP);
            stopSent = true;
        }
    }
}
