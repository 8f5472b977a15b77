/*
 * Per-activity callbacks registered before each activity is created. They pass post-resume to
 * AppLifecycleOwner and count started activities there.
 */
package unnamed;

import android.app.Activity;

public final class PostLifecycleCallbacks extends ActivityCallbacksAdapter {
    final AppLifecycleOwner owner;

    public PostLifecycleCallbacks(AppLifecycleOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        activity.getClass();
        this.owner.activityResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        activity.getClass();
        AppLifecycleOwner state = this.owner;
        int started = state.startedCounter + 1;
        state.startedCounter = started;
        // ON_START is sent only on the change from 0 to 1 started activities after an ON_STOP, so
        // moving between activities sends nothing.
        if((started == 1) && (state.stopSent)) {
            state.registry.handleEvent(LifecycleEvent.ON_START);
            state.stopSent = false;
        }
    }
}
