/*
 * Runs one long-press menu item for a server row, chosen by kind, using the MainActivity held in
 * the list's lock field. Kind 0 follows a row tap's steps except that it does not update the rows'
 * selected tags. Kind 1 hands a one-item list to the ping scheduler, and every other kind copies
 * the link.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.model.Profile;
import com.dordarex.client.ui.MainActivity;

import java.util.Collections;

/**
 * The items of a server row's long-press menu. Kind 0 connects to the server (selects it and
 * starts the tunnel as a tap does), 1 pings it, 2 copies its link.
 */
public final class ProfileMenuAction implements Runnable {
    public final HomeServerList list;
    public final Profile profile;
    public final int kind;

    public ProfileMenuAction(HomeServerList list, Profile profile, int kind) {
        this.list = list;
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = (MainActivity) list.lock;
        switch (kind) {
            case 0:
                // The selection is stored first; then the tunnel start, the account refresh and
                // the redraw follow in the same order a row tap uses.
                activity.getSettings().setSelectedProfileId(profile.id);
                list.startVpnIfAllowed();
                AccountManager.scheduleRefresh(activity);
                activity.renderCurrentScreen();
                return;
            case 1:
                activity.pingScheduler.pingProfiles(Collections.singletonList(profile), true);
                return;
            // Any kind other than 0 or 1 lands here, so an unknown kind copies the link.
            default:
                ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
                // With no clipboard service the copy is skipped, but the copied toast still shows.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("nimbra", profile.link));
                }
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, activity.getString(R.string.proxy_copied), 0).show();
                return;
        }
    }
}
