// Stand-in for androidx.savedstate.SavedStateRegistry: the providers' bundles and the restored state.
package unnamed;

import android.os.Bundle;

public final class StateRegistry {
    public final ChainList providers = new ChainList();
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;
    public boolean allowSaving = true;
}
