// Stands for the GenAI client's download of one further feature, as a coroutine block.
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class DownloadSingle(private val downloader: RemoteFetcher, private val feature: Feature, private val callback: CallbackSource,
                     private val remaining: AtomicInteger, private val total: Int, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        downloader.downloadOne(feature, callback, null, remaining, total)
    }
}
