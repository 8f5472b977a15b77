/*
 * Starts downloads for each feature whose status check returns 1 and that is not marked in
 * progress, plus the primary feature when its own status is 1, or calls onDone at once when
 * nothing qualifies. One lead download is launched first, and the rest launch only after it
 * completes the shared deferred. All tasks share one counter and the total, and the call returns
 * only after every launched job has finished.
 */
package unnamed

import android.util.Log
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class DownloadAllFeatures(
    private val downloader: RemoteFetcher,
    private val callback: CallbackSource
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val remaining = AtomicInteger(0)
        val firstOk = Feature.status(downloader.primary) == 1
        val pending = ArrayList<Feature>()
        for (feature in downloader.features) {
            if (feature.checkStatus() == 1 && downloader.inProgress[feature] != true) {
                pending.add(feature)
            }
        }
        var targets: List<Feature> = pending
        // The total counts the primary as well: with the primary ready and two pending features,
        // total is 3.
        val total = targets.size + if (firstOk) 1 else 0
        if (total == 0) {
            callback.onDone()
            return
        }
        // Completed by the first download once it has started
        val started = CompletableDeferred<Unit>()
        val primary: Feature
        if (firstOk) {
            primary = downloader.primary
        } else {
            primary = targets.first()
            targets = targets.drop(1)
        }
        val tasks = mutableListOf<Job>(
            scope.launch(block = DownloadTask(downloader, primary, callback, started, remaining, total, null) as suspend CoroutineScope.() -> Unit)
        )
        if (targets.isNotEmpty()) {
            try {
                started.await()
            } catch (e: Exception) {
                Log.w("DownloadManager", "Primary download start failed: ${e.message}")
                // A failed start cancels everything only when the lead was the real primary; when
                // a pending feature was used as the lead, the others still launch.
                if (primary == downloader.primary) {
                    for (task in tasks) {
                        task.cancel()
                    }
                    return
                }
            }
            for (slotId in targets) {
                tasks += scope.launch(block = DownloadSingle(downloader, slotId, callback, remaining, total, null) as suspend CoroutineScope.() -> Unit)
            }
        }
        for (task in tasks) {
            task.join()
        }
    }
}
