/*
 * Adapts lifecycle events to one of three behaviours chosen by kind, with owner and delegate
 * holding different types in each case. Kind 0 reacts to resume on a ReportHolder and forwards
 * events to a delegate observer. Kind 1 acts on each ON_START through a ConfigData owner. Every
 * other kind, including the EventOwner constructor's kind 2, invokes the callbacks cached for the
 * owner's class.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

public final class LifecycleAdapter implements EventObserver {
    public final int kind;
    public final Object owner;
    public final Object delegate;

    public LifecycleAdapter(Object owner, int kind, Object delegate) {
        this.kind = kind;
        this.owner = owner;
        this.delegate = delegate;
    }

    public LifecycleAdapter(EventOwner owner) {
        this.kind = 2;
        this.owner = owner;
        ClassesInfoCache cache = ClassesInfoCache.INSTANCE;
        Class klass = owner.getClass();
        // Reuses the CallbackInfo cached for the owner's class and asks the cache to create one
        // only when none is found.
        CallbackInfo info = (CallbackInfo) cache.callbackCache.get(klass);
        delegate = info == null ? cache.createInfo(klass, null) : info;
    }

    @Override
    public final void onStateChanged(ConfigProvider config, LifecycleEvent event) {
        switch (kind) {
            case 0:
                ReportHolder holder = (ReportHolder) owner;
                switch (event) {
                    // On resume, a DelayedTask is posted to the main looper 500 ms later (through
                    // an async handler from API 28), the holder is reported, and then the delegate
                    // also gets the event.
                    case ON_RESUME:
                        (Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper())
                                : new Handler(Looper.getMainLooper())).postDelayed(new DelayedTask(2), 500L);
                        holder.reporter.report(holder);
                        // falls through: the delegate also receives ON_RESUME
                    default:
                        EventObserver observer = (EventObserver) delegate;
                        if (observer != null) {
                            observer.onStateChanged(config, event);
                        }
                        break;
                    // ON_ANY is only logged as an error and never reaches the delegate.
                    case ON_ANY:
                        Logger3.error("ON_ANY must not been send by anybody");
                        break;
                }
                return;
            case 1:
                if (event == LifecycleEvent.ON_START) {
                    ConfigData data = (ConfigData) owner;
                    data.addObserver(this);
                    ((ReflectiveEventHandler) delegate).handle();
                    break;
                }
                break;
            default:
                CallbackInfo callbackInfo = (CallbackInfo) delegate;
                HashMap map = callbackInfo.eventMap;
                EventOwner eventOwner = (EventOwner) owner;
                // Callbacks for the specific event run before those registered for ON_ANY.
                CallbackInfo.invokeCallbacks((List) map.get(event), config, event, eventOwner);
                CallbackInfo.invokeCallbacks((List) map.get(LifecycleEvent.ON_ANY), config, event, eventOwner);
        }
    }
}
