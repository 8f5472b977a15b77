package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/** Drops a pending result from the connection's list once its status is known. */
public final class PendingResultListener implements BasePendingResult.StatusListener {
    public final MultiTypeHolder holder;
    public final BasePendingResult result;

    public PendingResultListener(MultiTypeHolder holder, BasePendingResult result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public void onComplete(Status status) {
        java.util.Map pending = (java.util.Map) holder.primary;
        pending.remove(result);
    }
}
