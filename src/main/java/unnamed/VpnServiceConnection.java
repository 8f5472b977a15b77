/*
 * Watches a bound service connection and reacts only to disconnection, with mode picking one of
 * three responses. Mode 0 marks the cached service state as dead. When the stored tunnel state is
 * active, it also restarts the connection service, unless the shared crash list already holds
 * three entries. Mode 1 schedules a retry alarm, and other modes post a restart job on the guard
 * service's handler; both do so only when isVpnWanted is true.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;

import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.core.VpnGuardService;

import java.util.ArrayList;

/**
 * Реакция на обрыв связи с процессом сервиса; поведение зависит от {@code mode}:
 * <ul>
 *   <li>0 — сервис помечается недоступным и, если подключение должно работать,
 *       перезапускается; после трёх недавних падений перезапуска нет;</li>
 *   <li>1 — планируется повтор через 300000 мс;</li>
 *   <li>иначе — сторож перезапускается через Handler с паузой 300 мс.</li>
 * </ul>
 */
public final class VpnServiceConnection implements ServiceConnection {

    /**
     * Fixed at construction; selects the branch in onServiceDisconnected, and the default branch
     * requires context to be a VpnGuardService.
     */
    public final int mode;
    public final Context context;

    public VpnServiceConnection(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    private final void handleBridgeConnected(ComponentName componentName, IBinder iBinder) {}

    private final void handleSchedulerConnected(ComponentName componentName, IBinder iBinder) {}

    private final void handleGuardConnected(ComponentName componentName, IBinder iBinder) {}

    @Override
    public final void onServiceConnected(ComponentName componentName,
                                         IBinder iBinder) {
        // binder не используется
        switch (this.mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.mode) {
            case 0: {
                VpnBridge.cachedServiceAlive = false;
                // uptimeMillis excludes deep sleep, while the crash timestamps below use
                // elapsedRealtime, which includes it.
                VpnBridge.lastServiceCheckTime = android.os.SystemClock.uptimeMillis();

                TunnelStatus state = new ConnectionStateStore(this.context).loadState();
                if (state.active) {
                    long now = SystemClock.elapsedRealtime();
                    ArrayList pendingLogs = VpnBridge.pendingLogs;
                    // The shared list stays locked while it is pruned, counted and appended, so
                    // concurrent disconnects cannot both pass the limit check.
                    synchronized (pendingLogs) {
                        kotlin.collections.CollectionsKt.removeAll(pendingLogs, new ExpiredTimestampFilter(0, now));
                        // Counted after pruning: with two entries kept, this crash is recorded as
                        // the third and a restart is sent; the next crash sees three and stops.
                        if (pendingLogs.size() >= 3) {
                            Logger2.log("Служба подключения падала трижды за пять минут — сама больше не поднимаю");
                            return;
                        }
                        pendingLogs.add(Long.valueOf(now));
                    }

                    Logger2 logger = Logger2.INSTANCE;
                    Logger2.log("Процесс службы подключения завершился аварийно — подключаюсь заново");

                    // A failing start request is only logged; its timestamp stays recorded.
                    try {
                        VeliusVpnService.Companion.send(
                                this.context, "com.dordarex.client.action.START");
                    } catch (Exception e) {
                        logger = Logger2.INSTANCE;
                        Logger2.log("Не удалось поднять службу заново: " + e.getMessage());
                    }
                }
                break;
            }
            case 1: {
                Context sched = this.context;
                if (VpnGuardAlarms.isVpnWanted(sched)) {
                    // 300000 ms is five minutes before the retry.
                    VpnGuardAlarms.scheduleRetry(sched, 300000L);
                }
                break;
            }
            default: {
                VpnGuardService guard = (VpnGuardService) this.context;
                if (VpnGuardAlarms.isVpnWanted(guard)) {
                    // The restart runs on the guard's main handler after 300 ms instead of inside
                    // this callback.
                    guard.mainHandler.postDelayed(
                            new ActionRunner(21, guard),
                            300L);
                }
                break;
            }
        }
    }
}
