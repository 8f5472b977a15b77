package unnamed;

import android.view.View;
import android.widget.EditText;

import com.dordarex.client.ui.GeoRoutingActivity;

/** A rule list field: saves its text when it loses focus (kind 0 sites, 1 IPs). */
public final class FocusListener implements View.OnFocusChangeListener {
    public final GeoRoutingActivity activity;
    public final EditText field;
    public final int kind;

    public FocusListener(GeoRoutingActivity activity, EditText field, int kind) {
        this.activity = activity;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.commitField(field);
        }
    }
}
