package unnamed;

import android.view.View;

import com.dordarex.client.ui.UpdateActivity;

/** kind 8: the update page's back button, which dismisses the page. */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final UpdateActivity activity;

    public ActivityClickListener(int kind, UpdateActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismiss();
    }
}
