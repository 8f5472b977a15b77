package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.model.Profile;
import com.dordarex.client.ui.MainActivity;

/**
 * A server row's tap: the server becomes the selected profile and is stored, the rows show the
 * new selection, and a running tunnel restarts on it.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final HomeServerList list;
    public final Profile profile;
    public final LinearLayout rows;
    public final View root;
    public final TextView latency;

    public ProfileClickListener(HomeServerList list, Profile profile, LinearLayout rows, View root, TextView latency) {
        this.list = list;
        this.profile = profile;
        this.rows = rows;
        this.root = root;
        this.latency = latency;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = (MainActivity) list.lock;
        view.performHapticFeedback(1);
        activity.getSettings().setSelectedProfileId(profile.id);
        HomeServerList.forEachTaggedChild(rows, new SelectedTagUpdater(1, profile.id));
        list.startVpnIfAllowed();
        AccountManager.scheduleRefresh(activity);
        activity.renderCurrentScreen();
    }
}
