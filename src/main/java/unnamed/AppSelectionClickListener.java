/*
 * Click handler for the app selection screen whose behaviour is picked by the kind passed at
 * construction: kind 1 clears the selected packages and refreshes the list, while kind 0 and every
 * other value close the activity.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.dordarex.client.ui.AppSelectionActivity;

public final class AppSelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final AppSelectionActivity activity;

    public AppSelectionClickListener(AppSelectionActivity appSelectionActivity, int i) {
        this.kind = i;
        this.activity = appSelectionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            case 1: {
                if (this.activity.settings.hasSetting("app.haptic")) {
                    // Played only while the haptic setting is present.
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
                // Clear the selection and redraw every row after the header.
                this.activity.selectedPackages.clear();
                // Called after the clear, so whatever it reads from selectedPackages is already
                // empty.
                this.activity.refreshSelection();
                AppListAdapter adapter = this.activity.adapter;
                // Position 0 is skipped, so the count is one less than the item total; with 11
                // items this notifies positions 1 through 10.
                int count = adapter.getItemCount() - 1;
                adapter.notifyItemRangeChanged(1, count);
                return;
            }
            default:
                this.activity.finish();
                return;
        }
    }
}
