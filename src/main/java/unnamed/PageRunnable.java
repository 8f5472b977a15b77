package unnamed;

import com.dordarex.client.ui.SettingsPageActivity;

/**
 * kind 0 re-renders the page; 1 fetches the core's version text and re-renders once it is in;
 * any other kind loads the account info and hands the result to TaskRunnable case 5.
 */
public final class PageRunnable implements Runnable {
    public final SettingsPageActivity activity;
    public final int kind;

    public PageRunnable(SettingsPageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SettingsPageActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                if (!activity.isFinishing()) {
                    activity.renderPage();
                }
                return;
            case 1: {
                String text;
                try {
                    ProcessResult result = VeliusCoreBridge.exec(activity, kotlin.collections.CollectionsKt.listOf("version"));
                    text = new String(result.stdout, kotlin.text.Charsets.UTF_8);
                } catch (Exception e) {
                    // The field stays null, so the next render asks again.
                    return;
                }
                SettingsPageActivity.coreVersionText = text;
                activity.runOnUiThread(new PageRunnable(activity, 0));
                return;
            }
            default: {
                Object result;
                try {
                    result = AccountRegistry.refreshSlot(activity, activity.currentAccountKey());
                } catch (Throwable e) {
                    result = new Failure(e);
                }
                activity.runOnUiThread(new TaskRunnable(activity, 5, result));
                return;
            }
        }
    }
}
