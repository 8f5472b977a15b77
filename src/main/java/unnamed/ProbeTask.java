/*
 * Runs a geo-data refresh as a task and reports its outcome to an optional callback instead of
 * throwing.
 */
package unnamed;

import android.content.Context;

public final class ProbeTask implements Task {
    public final Context context;
    public final boolean forceRefresh;
    public final GeoUpdateCallback listener;

    public ProbeTask(Context context, boolean forceRefresh, GeoUpdateCallback listener) {
        this.context = context;
        this.forceRefresh = forceRefresh;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        int count = 0;
        String errorMessage;
        try {
            Context context = this.context;
            // An Exception or a LinkageError leaves count at 0 and passes the throwable's message,
            // which may itself be null; success passes the count with a null message.
            count = GeoDataUtils.ensureGeoData(context, this.forceRefresh);
            errorMessage = null;
        } catch (Exception e) {
            errorMessage = e.getMessage();
        } catch (LinkageError e) {
            errorMessage = e.getMessage();
        }
        GeoUpdateCallback listener = this.listener;
        if (listener != null) {
            listener.onStatus(count, errorMessage);
        }
        return KotlinUnit.INSTANCE;
    }
}
