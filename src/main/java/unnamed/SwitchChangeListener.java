/*
 * Stores a switch's new state as an app boolean. The kind picks both the activity the object is
 * cast to and the key it writes.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dordarex.client.ui.HotspotActivity;
import com.dordarex.client.ui.LogsActivity;

/**
 * kind 0 stores the hotspot switch and repaints the hotspot screen; any other kind stores the
 * verbose log switch.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object activity;
    public final int kind;

    public SwitchChangeListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.kind) {
            case 0: {
                // For kind 0 the activity must be a HotspotActivity; anything else makes the cast
                // throw ClassCastException.
                HotspotActivity hotspot = (HotspotActivity) this.activity;
                hotspot.getSettings().setAppBoolean("hotspot", checked);
                // The status is redrawn only after the value is stored, so it shows the new
                // setting.
                hotspot.refreshStatus();
                return;
            }
            default: {
                // Here settings is a holder whose getValue() gives the SettingsManager.
                LogsActivity logs = (LogsActivity) this.activity;
                ((SettingsManager) logs.settings.getValue()).setAppBoolean("verboseLog", checked);
                return;
            }
        }
    }
}
