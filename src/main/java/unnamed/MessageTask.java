package unnamed;

import android.app.Activity;
import android.widget.Toast;
import com.dordarex.client.ui.GeoRoutingActivity;

/** Shows a message on an activity's UI thread; kind 2: the routing refresh's outcome, as a short toast over the page shown anew. */
public final class MessageTask implements Runnable {
    public final Activity activity;
    public final String message;
    public final int kind;

    public MessageTask(Activity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // The routing page shows the server rules' new state without being reopened.
        if (kind == 2) ((GeoRoutingActivity) activity).rebuild();
    }
}
