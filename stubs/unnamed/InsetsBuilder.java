// Stand-in for androidx.core.view.WindowInsetsCompat.BuilderImpl20 (below API 29): only the system window insets are kept, on a copy of the source insets.
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilder extends BaseDispatcher {
    private EdgeInsets systemInsets;

    public InsetsBuilder(InsetsSnapshot insets) {
        super(insets);
    }

    @Override
    public InsetsSnapshot getState() {
        dispatchHandlers();
        WindowInsets source = state.toWindowInsets();
        if (source == null || systemInsets == null) {
            return new InsetsSnapshot(state);
        }
        return InsetsSnapshot.wrap(source.replaceSystemWindowInsets(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom), null);
    }

    @Override
    public void onPrimary(EdgeInsets insets) {
    }

    @Override
    public void onCombined(EdgeInsets insets) {
        systemInsets = insets;
    }
}
