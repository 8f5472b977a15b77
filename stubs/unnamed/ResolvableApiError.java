// Stands for Play services' ResolvableApiException: a failure whose status carries a resolution.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class ResolvableApiError extends ApiException2 {
    public ResolvableApiError(Status status) {
        super(status);
    }
}
