/*
 * Starts and stops one core instance by sending JSON requests through the core bridge, and records
 * the outcome in the volatile running flag. start and stop are both synchronized on the
 * controller, so they never overlap. Each start registers a new EngineLogSink under engineTag in
 * the bridge's callbacks, and stop removes it. A core failure on start becomes an EngineException
 * with code 23 or 24.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.dordarex.client.core.VeliusVpnService;

import java.util.ArrayDeque;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Управляет запуском и остановкой одного экземпляра ядра через {@link VeliusCoreBridge}.
 */
public final class XrayEngineController {

    public final VeliusVpnService service;
    public final String engineTag;

    // Дескриптор TUN-интерфейса; передаётся ядру только при запуске основного движка.
    public volatile ParcelFileDescriptor tunDescriptor;
    public final Object lock = new Object();
    public volatile boolean running;

    /**
     * Очищается при каждом запуске ядра.
     */
    public final ArrayDeque pendingQueue = new ArrayDeque();

    public XrayEngineController(VeliusVpnService service) {
        this.service = service;

        // The two literals are equal, so every controller gets the tag "main", and the main-only
        // steps in start always run.
        this.engineTag = "xray".equals("xray") ? "main" : "xray";
    }

    /**
     * Запускает ядро с собранным конфигом. Для основного ядра сначала ждёт,
     * пока освободятся порты входящих подключений.
     */
    public final synchronized void start(JSONObject config, LogCallback callback) {
        try {
            // Для основного ядра ждём освобождения портов, но не дольше двух секунд.
            if (Intrinsics.areEqual(this.engineTag, "main")) {
                // One deadline, computed before the loop, is passed for every inbound, rather than
                // a fresh two seconds for each port.
                long deadlineMs = System.currentTimeMillis() + 2000;
                JSONArray inbounds = config.optJSONArray("inbounds");
                if (inbounds != null) {
                    int n = inbounds.length();
                    for (int i = 0; i < n; i++) {
                        JSONObject inbound = inbounds.optJSONObject(i);
                        if (inbound == null) {
                            continue;
                        }
                        int port = inbound.optInt("port", 0);
                        String host = inbound.optString("listen", "127.0.0.1");
                        PortUtils.waitForPortFree(host, port, deadlineMs);
                    }
                }
            }
            synchronized (this.lock) {
                this.pendingQueue.clear();
            }
            String str = this.engineTag;
            EngineLogSink engineLogSink = new EngineLogSink(this, callback);
            VeliusCoreBridge.callbacks.put(str, engineLogSink);
            boolean isMainEngine = Intrinsics.areEqual(this.engineTag, "main");
            // logs is true whenever the engine is main or a callback was given. tunFd is added
            // only for the main engine, and only when a descriptor is set.
            JSONObject logs = new JSONObject().put("id", this.engineTag).put("config", config).put("logs", isMainEngine || callback != null);
            ParcelFileDescriptor descriptor = this.tunDescriptor;
            if (descriptor != null && isMainEngine) {
                logs.put("tunFd", descriptor.getFd());
            }
            try {
                VeliusVpnService service = this.service;
                JSONObject result = VeliusCoreBridge.callJson(service, "engine:start", logs);
                // running becomes true only after engine:start returns without a CoreException. ms
                // is the time the core reports, or 0 when the reply lacks it.
                this.running = true;
                Log.i("velius-engine", "Ядро " + this.engineTag + " поднято в процессе за " + result.optLong("ms") + " мс");
            } catch (CoreException e) {
                this.running = false;
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                // Занятый порт распознаём по тексту сообщения ядра.
                boolean portBusy = StringUtils.g(message, "address already in use", true) || StringUtils.g(message, "bind:", true);
                // The code is 23 when either phrase matches through StringUtils.g, and 24
                // otherwise; running has already been reset by this point.
                throw new EngineException(portBusy ? 23 : 24, message);
            }
        } catch (Throwable undeclared) {
            // JSONException from the put calls, EngineException and anything thrown by the port
            // wait all leave here unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    /** Останавливает ядро, если оно запущено, и снимает обработчик логов. */
    public final synchronized void stop() {
        if (!this.running) {
            // Ядро не запущено — всё равно снимаем обработчик логов.
            String str = this.engineTag;
            VeliusCoreBridge.callbacks.remove(str);
        } else {
            // Cleared before the stop request, so even a failed request leaves the controller
            // marked as stopped, and the failure is only logged.
            this.running = false;
            try {
                VeliusVpnService service = this.service;
                JSONObject nxzapis = new JSONObject().put("id", this.engineTag);
                VeliusCoreBridge.callJson(service, "engine:stop", nxzapis);
            } catch (Exception e) {
                Log.w("velius-engine", "ядро " + this.engineTag + " не остановилось: " + e.getMessage());
            }
            String str2 = this.engineTag;
            VeliusCoreBridge.callbacks.remove(str2);
        }
    }

    // Пробрасывает проверяемые исключения (например, JSONException) без объявления в сигнатуре.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
