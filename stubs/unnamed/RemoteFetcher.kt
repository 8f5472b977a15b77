// Stands for the GenAI client's feature downloader: the primary feature, the others, and which are downloading.
package unnamed

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope

class RemoteFetcher(@JvmField val primary: Feature, @JvmField val features: List<Feature>) {
    @JvmField
    val inProgress = ConcurrentHashMap<Feature, Boolean>()

    /** Downloads every downloadable feature, the primary first. */
    suspend fun downloadFeatures(callback: CallbackSource) {
        coroutineScope { DownloadAllFeatures(this@RemoteFetcher, callback).invoke(this) }
    }

    /**
     * Downloads one feature: started (if any) completes once the download has begun, or fails with it.
     * Each finished feature counts in remaining; the callback hears progress, and done after the last.
     */
    fun downloadOne(feature: Feature, callback: CallbackSource, started: CompletableDeferred<Unit>?,
                    remaining: AtomicInteger, total: Int) {
        inProgress[feature] = true
        try {
            started?.complete(Unit)
            val result = feature.download()
            if (result != 0) {
                throw ServiceException(3, result, "AiCore failed to download feature " + feature.name, null, null)
            }
        } catch (e: Exception) {
            started?.completeExceptionally(e)
            Log.w("DownloadManager", "Download of " + feature.name + " failed: " + e.message)
        } finally {
            inProgress.remove(feature)
        }
        val finished = remaining.incrementAndGet()
        callback.onProgress(finished, total)
        if (finished == total) {
            callback.onDone()
        }
    }
}
