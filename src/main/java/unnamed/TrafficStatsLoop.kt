/*
 * Polls the VPN service's tunnel counters until the surrounding job stops being active. Each tick
 * turns byte deltas into per-second rates, stores them under the state lock, sends them as live
 * status and may show them in the notification. The service's last-sample fields carry state from
 * one tick to the next. A run of idle ticks while the screen is off ends the loop.
 */
package unnamed

import android.app.NotificationManager
import com.dordarex.client.core.VeliusVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal class TrafficStatsLoop(
    private val service: VeliusVpnService,
    private val notify: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        var zeroTicks = 0
        while (true) {
            val job = scope.coroutineContext[Job]
            if (job != null && !job.isActive) break
            var stats = service.tunnelStats()
            if (stats != null && stats.size == 4) {
                val now = System.currentTimeMillis()
                val rx = stats[1]
                val tx = stats[3]
                // The first sample only sets the baseline. Example: 4096 more bytes at index 3
                // over 2000 ms give a down rate of 2048 per second, and a counter that drops is
                // clamped to zero.
                if (service.lastStatsAt > 0 && now > service.lastStatsAt) {
                    val dtSec = (now - service.lastStatsAt) / 1000.0
                    val downBps = maxOf(0.0, (tx - service.lastRxBytes) / dtSec).toLong()
                    val upBps = maxOf(0.0, (rx - service.lastTxBytes) / dtSec).toLong()
                    val store = service.stateStore
                    synchronized(ConnectionStateStore.stateLock) {
                        ConnectionStateStore.lastTrafficStats = longArrayOf(tx, rx, downBps, upBps)
                    }
                    VpnBridge.sendLiveStatus(store.context)
                    // At or below 1024 per second the notification is refreshed only when the
                    // previous tick was not idle. It reuses one id, so each post replaces the
                    // shown notification.
                    if (notify && service.isScreenOn &&
                        (downBps > 1024 || upBps > 1024 || zeroTicks == 0)) {
                        val notifications = service.notifications
                        val state = service.stateStore.currentState()
                        if (state.active) {
                            val mgr = notifications.context.getSystemService(NotificationManager::class.java)
                            mgr?.let {
                                val traffic = if (SettingsManager(notifications.context)
                                        .hasSetting("app.notifications")) {
                                    "\u2193 ${Formats.formatBytes(downBps)}   \u2191 ${
                                        Formats.formatBytes(upBps)}"
                                } else null
                                it.notify(4208, notifications.buildNotification(state, traffic))
                            }
                        }
                    }
                    zeroTicks = if (downBps == 0L && upBps == 0L) zeroTicks + 1 else 0
                    if (!service.isScreenOn && zeroTicks > 5) break
                }
                service.lastStatsAt = now
                service.lastRxBytes = tx
                service.lastTxBytes = rx
            }
            // With the screen off and idle ticks it polls every 3 s, without notifications every 5
            // s, and otherwise every second.
            val interval: Long = when {
                !service.isScreenOn && zeroTicks > 0 -> 3000L
                !notify -> 5000L
                else -> 1000L
            }
            delay(interval)
        }
    }
}
