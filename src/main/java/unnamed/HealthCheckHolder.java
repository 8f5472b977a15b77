package unnamed;

import com.dordarex.client.core.VeliusVpnService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The service's watch chain: events go one at a time through health:step (TaskRunnable case 10)
 * on the executor, and the actions it answers are carried out here.
 */
public final class HealthCheckHolder {
    public final VeliusVpnService service;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public HealthCheckHolder(VeliusVpnService service) {
        this.service = service;
    }

    public final void executeActions(JSONArray actions) {
        if (actions == null) {
            return;
        }
        for (int i = 0; i < actions.length(); i++) {
            JSONObject action = actions.optJSONObject(i);
            if (action == null) {
                continue;
            }
            String what = action.optString("do");
            Logger2.log("Автомат живости: " + what + " (" + action.optString("why") + ")");
            // Both a reconnect and a restart rebuild the engine for the selected server.
            if (what.equals("reconnect") || what.equals("restart")) {
                service.restartForNetwork();
            }
        }
    }
}
