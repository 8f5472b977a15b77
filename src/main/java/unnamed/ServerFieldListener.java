/*
 * Callback for a server settings field that wraps the received text in a ConfigAction, passes it
 * to the activity's saveProfileEdits and returns Unit. The index given at construction picks the
 * action: index 0 builds ConfigAction(text, 3), and any other index builds ConfigAction(text, 4).
 */
package unnamed;

import com.dordarex.client.ui.ServerConfigActivity;

public final class ServerFieldListener implements Callback {
    public final int index;
    public final ServerConfigActivity activity;

    public ServerFieldListener(ServerConfigActivity serverConfigActivity, int i) {
        this.index = i;
        this.activity = serverConfigActivity;
    }

    @Override // unnamed.Callback
    public final Object invoke(Object obj) {
        kotlin.Unit kotlinUnit = KotlinUnit.INSTANCE;
        switch (this.index) {
            case 0:
                String it = (String) obj;
                this.activity.saveProfileEdits(new ConfigAction(it, 3));
                return kotlinUnit;
            default:
                String it2 = (String) obj;
                this.activity.saveProfileEdits(new ConfigAction(it2, 4));
                return kotlinUnit;
        }
    }
}
