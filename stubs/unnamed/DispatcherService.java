// Stands for the GenAI client's feature download service: download asks AICore for every feature it serves.
package unnamed;

import android.content.Context;

public final class DispatcherService {
    public final TierRequest request;

    public DispatcherService(TierRequest request) {
        this.request = request;
    }

    public static void download(DispatcherService service, Context context) {
        TierRequest request = service != null ? service.request : new TierRequest(context);
        request.download();
    }
}
