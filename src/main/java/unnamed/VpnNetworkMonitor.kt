/*
 * Runs one of three jobs chosen by kind. After a network change it waits up to 2 s for validation,
 * clears the cached cellular lookup and queues a network event on the watch executor. It can also
 * report a core failure with its code, or probe tier status, fall back to unavailable, and post
 * the result to a listener.
 */
package unnamed

import com.dordarex.client.core.VeliusVpnService
import org.json.JSONObject

internal class VpnNetworkMonitor(
    private val kind: Int,
    private val target: Any?,
    private val code: Int = 0
) {
    private val service: VeliusVpnService
        get() = target as VeliusVpnService

    suspend operator fun invoke() {
        when (kind) {
            0 -> run()
            1 -> connectDiedRun(code)
            else -> probeAndPost(target as Callback)
        }
    }

    suspend fun run() {
        service.awaitValidated(service.defaultNetwork, 2000L)
        // Forget the cached cellular lookup so the next query is fresh
        ConnectionNotifierHelper.cached = null
        ConnectionNotifierHelper.cachedAt = 0L
        val watch = service.watch
        val ipv6Changed = service.ipv6Moved()
        // This runs after the cache is cleared, so mobile comes from a fresh lookup and is true
        // whenever that lookup returns anything.
        val mobile = ConnectionNotifierHelper.cellular(service) != null
        val evt = JSONObject().put("event", "network")
        evt.put("changed", true)
        evt.put("ipv6Changed", ipv6Changed)
        evt.put("mobile", mobile)
        watch.executor.execute(TaskRunnable(watch, 10, evt))
    }

    suspend fun connectDiedRun(code: Int) {
        service.connectDied("Ошибка ядра (код $code)")
    }

    suspend fun probeAndPost(listener: Callback) {
        val status = try {
            TierManager.checkStatus()
        } catch (t: Throwable) {
            DownloadState.UNAVAILABLE.also { TierManager.status = it }
        }
        val handler = TierManager.handler
        // The listener is always called through TierManager.handler, never from this coroutine.
        handler.post(DispatchRunnable(listener, 13, status))
    }
}
