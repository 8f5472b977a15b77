/*
 * Runs one of three suspend actions chosen by kind: 0 emits the item into a Relay, 1 runs a tier
 * download and then posts a delivery task, and any other value calls DispatcherService.download
 * with the context.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class FeatureDownloader(
    private val kind: Int,
    private val state: Any?,
    private val value: Any?,
    private val context: Context?
) : suspend (CoroutineScope) -> Unit {
    // The form ActivityTask builds: state, value, context, then kind.
    constructor(state: Any?, value: Any?, context: Context?, kind: Int) : this(kind, state, value, context)

    /**
     * When called as a plain suspend function, the chosen action runs with no item.
     */
    override suspend fun invoke(scope: CoroutineScope) = run(null)

    suspend fun run(item: Any?) {
        when (kind) {
            0 -> (value as Relay).emit(item as Payload)
            1 -> invoke()
            else -> downloadAll()
        }
    }

    suspend operator fun invoke() {
        try {
            val task = state as TierRequest
            val download = task.fetcher::downloadFeatures
            val inner = SuspendBlock(task.source, download, null, 6)
            coroutineScope(SuspendBlock(FlowSource.instance, Relay(3, inner), null, 1) as suspend CoroutineScope.() -> Any?)
        } catch (t: Throwable) {
            // Any failure of the download marks the tier as downloadable again, and the delivery
            // task below is posted in either case.
            TierManager.status = DownloadState.DOWNLOADABLE
        }
        val handler = TierManager.handler
        handler.post(DeliveryTask(0, value as Task))
    }

    suspend fun downloadAll() {
        DispatcherService.download(state as DispatcherService?, context)
    }
}
