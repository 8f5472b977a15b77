// Stands for androidx.appcompat's AppCompatDelegate action-mode callback wrapper: hands a standalone action mode's events to the app's callback (holder).
package unnamed;

import android.view.Menu;

public class ActionModeCallbacks {
    public final ActionModeCallback holder;

    public ActionModeCallbacks(ActionModeCallback holder) {
        this.holder = holder;
    }

    public boolean invalidateMode(ActionModeBase mode, Menu menu) {
        return holder.onPrepareActionMode(mode, menu);
    }

    public void finishMode(ActionModeBase mode) {
        holder.onDestroyActionMode(mode);
    }
}
