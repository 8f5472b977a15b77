/*
 * Runs a server page action. Any kind other than 0 hands the profile to the activity's delete
 * confirmation. Kind 0 sends the profile's outbound to the core's udp:check on a new thread and
 * posts the reply's message back to the UI thread.
 */
package unnamed;

import com.dordarex.client.model.Profile;
import com.dordarex.client.ui.ServerConfigActivity;

import org.json.JSONObject;
import kotlin.jvm.functions.Function0;

/** Server page actions: kind 0 checks UDP through the server, 1 and 2 ask before deleting it. */
public final class ProfileActionListener implements Function0 {
    public final ServerConfigActivity activity;
    public final Profile profile;
    public final int kind;

    public ProfileActionListener(ServerConfigActivity activity, Profile profile, int kind) {
        this.activity = activity;
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind != 0) {
            activity.confirmDelete(profile);
            return kotlin.Unit.INSTANCE;
        }
        // The core call blocks, so it runs off the main thread on a thread named for UDP checks.
        new Thread(() -> {
            String message;
            try {
                message = VeliusCoreBridge.callJson(activity, "udp:check",
                    new JSONObject().put("outbound", profile.outbound)).optString("message");
            } catch (Exception e) {
                // Any failure, including a JSON error while building the request, becomes a
                // user-facing message instead of ending the thread silently.
                message = UiUtils.errorMessage(activity, e);
            }
            // TaskRunner2 kind 12 carries the message and the profile onto the UI thread.
            activity.runOnUiThread(new TaskRunner2(activity, message, profile, 12));
        }, "velius-udp-check").start();
        return kotlin.Unit.INSTANCE;
    }
}
