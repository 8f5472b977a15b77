// Stand-in for androidx.activity.result.ActivityResultRegistry.CallbackAndContract: a registered key's callback and contract.
package unnamed;

import androidx.activity.result.contract.ActivityResultContract;

public final class CallbackEntry {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public CallbackEntry(ActivityResultCallback callback, ActivityResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
