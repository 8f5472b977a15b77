/*
 * Process-wide activity callbacks that maintain AppLifecycleOwner's counters. Resumes and starts
 * are counted by the PostLifecycleCallbacks registered for each activity in onActivityPreCreated.
 * Pauses and stops are subtracted here. The last pause schedules the owner's delayed runnable, and
 * the last stop sends ON_STOP once a pause has been reported.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ProcessActivityCallbacks extends ActivityCallbacksAdapter {
    final AppLifecycleOwner owner;

    public ProcessActivityCallbacks(AppLifecycleOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        // Below API 29 the tagged report fragment must already be attached to the activity. If it
        // is absent, the getClass call throws a NullPointerException.
        if(Build.VERSION.SDK_INT < 29) {
            int sentinel = LifecycleReportFragment.SENTINEL;
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            fragment.getClass();
            ((LifecycleReportFragment)fragment).dispatchListener = this.owner.dispatchListener;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
        AppLifecycleOwner state = this.owner;
        int resumed = state.resumedCounter - 1;
        state.resumedCounter = resumed;
        if(resumed == 0) {
            Handler handler = state.handler;
            handler.getClass();
            // The owner's pause runnable is posted rather than run, so it fires 700 ms after the
            // resumed count reaches 0.
            handler.postDelayed(state.delayedPauseRunnable, 700);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        // Each new activity gets its own PostLifecycleCallbacks, and it shares this owner.
        LifecycleCallbacksCompat.register(activity, new PostLifecycleCallbacks(this.owner));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
        AppLifecycleOwner state = this.owner;
        int started = state.startedCounter - 1;
        state.startedCounter = started;
        // ON_STOP is sent only after a pause has been reported. stopSent lets the next first start
        // send ON_START.
        if((started == 0) && (state.pauseSent)) {
            state.registry.handleEvent(LifecycleEvent.ON_STOP);
            state.stopSent = true;
        }
    }
}
