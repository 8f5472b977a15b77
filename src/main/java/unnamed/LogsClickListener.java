/*
 * Handles clicks on the log screen, with the type fixed at construction choosing the action. Type
 * 0 closes the screen, 1 copies the joined log lines to the clipboard, 2 launches a save with a
 * timestamped file name, and any other type clears the lines and refreshes the view. Reads and
 * clears of the shared Logger2.buffer both lock on Logger2.INSTANCE so they cannot overlap.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.ui.LogsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogsClickListener implements View.OnClickListener {
    public final int type;
    public final LogsActivity activity;

    public LogsClickListener(LogsActivity logsActivity, int type) {
        this.type = type;
        this.activity = logsActivity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        LogsActivity activity = this.activity;
        switch (type) {
            case 0: {
                activity.finish();
                return;
            }
            case 1: {
                String text;
                // The join runs under the logger lock so the lines cannot change mid-join.
                synchronized (Logger2.INSTANCE) {
                    text = CollectionUtils.joinToString(Logger2.buffer, "\n", new FunctionDispatch(6), 30);
                }
                // An empty join means there are no lines, so only the logs-empty toast shows and
                // the clipboard is left untouched.
                if (text.length() == 0) {
                    String string = activity.getString(R.string.logs_empty);
                    Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
                } else {
                    Object systemService = activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipboardManager manager;
                    // If the service is missing or not a ClipboardManager, nothing is copied, yet
                    // the copied toast still shows.
                    if (systemService instanceof ClipboardManager) {
                        manager = (ClipboardManager) systemService;
                    } else {
                        manager = null;
                    }
                    if (manager != null) {
                        manager.setPrimaryClip(ClipData.newPlainText("nimbra-log", text));
                    }
                    String string = activity.getString(R.string.logs_copied);
                    Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2:
                // Locale.US keeps the timestamp digits ASCII whatever the device locale. For
                // example, a time of 14:05:09 ends the name in 140509.txt.
                activity.saveLauncher.launch("nimbra-log-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".txt");
                return;
            default: {
                synchronized (Logger2.INSTANCE) {
                    Logger2.buffer.clear();
                }
                activity.refreshLogs();
                return;
            }
        }
    }
}
