package unnamed;

import com.dordarex.client.R;
import com.dordarex.client.ui.OnboardActivity;

/**
 * Handles what link:parse made of a link on the onboarding screen. The argument order picks the mode, as in
 * OnboardAction: activity first for a pasted, scanned or passed link (mode 0), link first for the manual
 * entry sheet (mode 1), which opens again with the error.
 */
public final class LinkResultHandler implements Callback {
    public final int mode;
    public final OnboardActivity activity;
    public final String link;

    public LinkResultHandler(OnboardActivity activity, String link) {
        this.mode = 0;
        this.activity = activity;
        this.link = link;
    }

    public LinkResultHandler(String link, OnboardActivity activity) {
        this.mode = 1;
        this.link = link;
        this.activity = activity;
    }

    @Override
    public final Object onResult(Object value) {
        if (value instanceof KeyLinkAction) {
            activity.connectWithLink((KeyLinkAction) value);
            return KotlinUnit.INSTANCE;
        }
        if (value instanceof ConnectLinkAction) {
            // A connect link carries no account: the connection starts once onboarding is done.
            activity.openedFromConnect = true;
            return KotlinUnit.INSTANCE;
        }
        // Not a link: a bare access key is signed in with as typed.
        String key = CodeLookup.lookupLabel(link);
        if (key != null) {
            activity.getKeyInput().setText(key);
            activity.submitKey();
            return KotlinUnit.INSTANCE;
        }
        String error = activity.getString(R.string.add_not_a_link);
        if (mode == 1) {
            activity.showManualEntryDialog(link, error);
        } else {
            activity.showError(R.id.key_error, R.id.key_card, error);
        }
        return KotlinUnit.INSTANCE;
    }
}
