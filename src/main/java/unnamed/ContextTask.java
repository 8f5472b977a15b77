package unnamed;

import android.content.Context;

import com.dordarex.client.model.Profile;

import java.util.ArrayList;

/**
 * Background jobs on an application context. Kind 6: the in-process ping fallback, core
 * meter:run over the given profiles (results come back as LIVE ping events).
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;
    public final Object payload;

    public ContextTask(Context context, int kind, Object payload) {
        this.context = context;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                VpnMeterRequests.runMeter(context, (ArrayList<Profile>) payload);
                return;
        }
    }
}
