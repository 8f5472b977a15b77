// Stands for the GenAI client's feature download task: the request for one feature (id, name), and, as a coroutine
// block, the download of the primary feature that the other downloads wait to start.
package unnamed

import android.os.RemoteException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class DownloadTask(@JvmField val id: Int, @JvmField val featureName: String) : suspend (CoroutineScope) -> Unit {
    private var downloader: RemoteFetcher? = null
    private var feature: Feature? = null
    private var callback: CallbackSource? = null
    private var started: CompletableDeferred<Unit>? = null
    private var remaining: AtomicInteger? = null
    private var total = 0

    constructor(downloader: RemoteFetcher, feature: Feature, callback: CallbackSource, started: CompletableDeferred<Unit>,
                remaining: AtomicInteger, total: Int, completion: Continuation<*>?) : this(feature.id, feature.name) {
        this.downloader = downloader
        this.feature = feature
        this.callback = callback
        this.started = started
        this.remaining = remaining
        this.total = total
    }

    @Throws(RemoteException::class)
    fun buildRequest(): FeatureRequest = FeatureRequest(id, featureName)

    override suspend fun invoke(scope: CoroutineScope) {
        downloader!!.downloadOne(feature!!, callback!!, started, remaining!!, total)
    }
}
