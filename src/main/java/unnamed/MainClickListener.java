package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.ui.MainActivity;

/**
 * Buttons of the home cards. 0: the assistant's chat; 3: the fail hint (the chat, asked about
 * the error); 4: retry the connection; 5: the report sheet (report, log, assistant); 6: copy the error code; 7: change the server
 * (the server list); 8: switch to smart mode; 9: top up in the account cabinet.
 */
public final class MainClickListener implements View.OnClickListener {
    public final AnimatorHolder holder;
    public final int kind;

    public MainClickListener(AnimatorHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = (MainActivity) holder.activity;
        switch (kind) {
            case 4:
                VeliusVpnService.Companion.send(activity, "com.dordarex.client.action.START");
                return;
            case 5:
                holder.showReportSheet();
                return;
            case 6: {
                CharSequence code = ((TextView) view).getText();
                ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
                if (clipboard != null && code.length() > 0) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("velius-error", code));
                    UiUtils.showToast(activity, activity.getString(R.string.proxy_copied));
                }
                return;
            }
            case 7:
                activity.homeRenderer.refreshSubscriptions();
                return;
            case 8:
                activity.networkWatcher.selectMode("smart");
                return;
            case 9:
                CabinetLinkOpener.openCabinet(activity, "billing", view);
                return;
            case 3:
                // The hint came from the assistant: its chat opens, asked about the error.
                NanoAssistant.open(activity, (String) holder.hintFor);
                return;
            default:
                NanoAssistant.open(activity, null);
                return;
        }
    }
}
