/*
 * Runs on the caller's thread; only sign-out moves its work to a new thread. Branches that change
 * settings re-render the page and then restart the tunnel if it runs, so the new values take
 * effect. Clearing the cache only re-renders, and copying changes nothing on the page.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.dordarex.client.R;
import com.dordarex.client.ui.SettingsPageActivity;

import org.json.JSONObject;

import java.io.File;

/**
 * Confirmed sheet actions of the settings pages: 2 makes a new SOCKS login and password, 3 signs
 * the page's account out, 4 clears the engine cache, 5 copies the settings as a backup, and any
 * other action restores the settings from a copied backup.
 */
public final class SheetActionHandler implements Runnable {
    public final SettingsPageActivity activity;
    public final int action;

    public SheetActionHandler(SettingsPageActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        SettingsPageActivity activity = this.activity;
        switch (this.action) {
            case 2:
                activity.settings.regenerateSocksAuth();
                activity.renderPage();
                activity.restartTunnelIfRunning();
                return;
            case 3: {
                // The account key is read before the thread starts, on the caller's thread.
                String slot = activity.currentAccountKey();
                // The remote call runs off the caller's thread. A failure is only logged, and the
                // page finishes either way.
                new Thread(() -> {
                    try {
                        AccountRegistry.callRpc(activity, "account:remove-external", slot);
                    } catch (Throwable e) {
                        Logger2.warn("выход: ", String.valueOf(e.getMessage()), "Settings");
                    }
                    activity.runOnUiThread(activity::finish);
                }).start();
                return;
            }
            case 4: {
                // listFiles gives null when the directory is missing or cannot be read, so nothing
                // is deleted then. The toast and re-render still follow, and failed deletes are
                // not reported.
                File[] files = new File(activity.getFilesDir(), "engine").listFiles();
                if (files != null) {
                    for (File file : files) {
                        // The same files the page counts as cache.
                        if (file.isFile() && file.getName().startsWith("cache")) {
                            file.delete();
                        }
                    }
                }
                activity.showToast(activity.getString(R.string.cache_saved));
                activity.renderPage();
                return;
            }
            case 5:
                activity.copyToClipboard(activity.settings.getSettings().toString());
                return;
            default: {
                // With no clipboard service, or an empty clip, this returns without any message or
                // change.
                ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
                ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
                if (clip == null || clip.getItemCount() == 0) {
                    return;
                }
                CharSequence text = clip.getItemAt(0).coerceToText(activity);
                try {
                    // Text that does not parse as a JSON object is logged and ends the action
                    // before the page is re-rendered or the tunnel restarted, so nothing is
                    // applied.
                    activity.settings.save(new JSONObject(text.toString()));
                } catch (Exception e) {
                    Logger2.warn("резервная копия не прочитана: ", String.valueOf(e.getMessage()), "Settings");
                    return;
                }
                activity.renderPage();
                activity.restartTunnelIfRunning();
                return;
            }
        }
    }
}
