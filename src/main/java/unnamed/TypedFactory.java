/*
 * One class serves five interfaces, and kind is read only by create. step updates TierManager's
 * download status from a Signal, getTimestamp returns wall-clock milliseconds, onEvent ignores
 * events, create builds a component from a ServiceResolver, and get assembles a SchedulerConfig.
 * get passes a new TypedFactory(7) into the SchedulerConfig it returns.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TypedFactory implements SuspendStep, ComponentFactory, SingletonProvider, TimeSource, EventListener {
    public static final TypedFactory KIND_ONE = new TypedFactory(1);
    public static final TypedFactory KIND_TWO = new TypedFactory(2);
    public final int kind;

    public TypedFactory(int i) {
        this.kind = i;
    }

    @Override // unnamed.SuspendStep
    public Object step(Object first, ContinuationImpl second) {
        kotlin.Unit result = KotlinUnit.INSTANCE;
        Signal signal = (Signal) first;
        // IdleSignal, and any signal type not matched below, leaves the state alone and returns
        // Unit.
        if (signal instanceof IdleSignal) {
            return result;
        } else {
            if (signal instanceof SharedInstance) {
                // A SharedInstance resets the measure target and sets status to UNKNOWN before
                // measuring; if measureTier suspends, its COROUTINE_SUSPENDED marker is returned
                // so the coroutine can resume later, otherwise Unit is returned.
                TierManager.measureTarget = null;
                TierManager.status = DownloadState.UNKNOWN;
                Object delayed;
                if ((delayed = TierManager.measureTier(second)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return delayed;
                }
            } else if (signal instanceof DownloadSignal) {
                TierManager.status = DownloadState.DOWNLOADABLE;
            }
        }
        return result;
    }

    @Override // unnamed.TimeSource
    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    @Override // unnamed.EventListener
    public void onEvent(int i, Object obj) {
    }

    @Override // unnamed.ComponentFactory
    public Object create(ServiceResolver it) {
        // Only kind 9 returns a NoopHandler after resolving HttpConfig; KIND_ONE, KIND_TWO and
        // every other kind resolve a Context and wrap it in a BrowsableActivity.
        switch (this.kind) {
            case 9: {
                HttpConfig httpClient = (HttpConfig) it.resolve(HttpConfig.class);
                return new NoopHandler(0);
            }
            default:
                return new BrowsableActivity((Context) it.resolve(Context.class));
        }
    }

    @Override // unnamed.SingletonProvider
    public Object get() {
        final TypedFactory clock = new TypedFactory(7);
        final HashMap configs = new HashMap();
        Set<NetworkFlag> flagsOne = Collections.emptySet();
        if (flagsOne == null) {
            Logger3.fail("Null flags");
            return null;
        }
        // Three priorities are configured, DEFAULT, HIGHEST and VERY_LOW, and only VERY_LOW
        // carries the unmetered-network and device-idle flags.
        PriorityConfig one = new PriorityConfig(30000L, 86400000L, flagsOne);
        configs.put(Priority.DEFAULT, one);
        Set<NetworkFlag> flagsEmpty = Collections.emptySet();
        if (flagsEmpty == null) {
            Logger3.fail("Null flags");
            return null;
        }
        PriorityConfig two = new PriorityConfig(1000L, 86400000L, flagsEmpty);
        configs.put(Priority.HIGHEST, two);
        Set<NetworkFlag> flagsTwo = Collections.unmodifiableSet(new HashSet(Arrays.asList(NetworkFlag.NETWORK_UNMETERED, NetworkFlag.DEVICE_IDLE)));
        if (flagsTwo == null) {
            Logger3.fail("Null flags");
            return null;
        }
        PriorityConfig three = new PriorityConfig(86400000L, 86400000L, flagsTwo);
        configs.put(Priority.VERY_LOW, three);
        // With three keys put, the config is returned only if Priority declares at most three
        // constants; otherwise a warning is logged and null is returned.
        if (configs.keySet().size() >= Priority.values().length) {
            new HashMap<>();
            return new SchedulerConfig(clock, configs);
        }
        Logger3.warn("Not all priorities have been configured");
        return null;
    }
}
