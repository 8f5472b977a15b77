package unnamed;

import com.dordarex.client.ui.UpdateActivity;

/** The update page's buttons: 0 and 1 check again; 2, 3 and 4 download (when needed) and install. */
public final class ActionListener implements Provider {
    public final UpdateActivity activity;
    public final int kind;

    public ActionListener(UpdateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            case 1:
                this.activity.startUpdateCheck();
                this.activity.renderState();
                return KotlinUnit.INSTANCE;
            default:
                // A file that is already downloaded is installed at once (TaskRunner2 case 17).
                this.activity.startDownload();
                return KotlinUnit.INSTANCE;
        }
    }
}
