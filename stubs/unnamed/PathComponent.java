// Stands for androidx's LifecycleCoroutineScopeImpl: a coroutine scope tied to a lifecycle, cancelled once the lifecycle is destroyed.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

public final class PathComponent implements EventObserver {
    public final ConfigData lifecycle;
    public final CoroutineContext coroutineContext;

    public PathComponent(ConfigData lifecycle, CoroutineContext coroutineContext) {
        this.lifecycle = lifecycle;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public void onStateChanged(ConfigProvider source, LifecycleEvent event) {
        if (lifecycle.state.compareTo(LifecycleState.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            JobKt.cancel(coroutineContext, null);
        }
    }
}
