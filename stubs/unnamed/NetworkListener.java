// Stands for the telemetry library's network event listener (CompositeListener's first entry); it sends nothing in this build.
package unnamed;

import android.content.Context;

public final class NetworkListener implements EventListener {
    public final Context context;
    public final ListenerConfig config;

    public NetworkListener(Context context, ListenerConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void onEvent(int event, Object data) {
    }
}
