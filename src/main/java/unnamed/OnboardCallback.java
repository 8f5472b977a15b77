package unnamed;

import com.dordarex.client.ui.OnboardActivity;

/**
 * Gets the access key picked in the password manager. A key is put in the key field and submitted. Kind 0
 * is the automatic look-up at start and ignores "nothing saved"; kind 1 is the button, which says so.
 */
public final class OnboardCallback implements Callback {
    public final OnboardActivity activity;
    public final int kind;

    public OnboardCallback(OnboardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        String key = CodeLookup.lookupLabel((String) value);
        if (key == null) {
            if (kind == 1) {
                new OnboardViewResolver(activity, 8).invoke();
            }
            return KotlinUnit.INSTANCE;
        }
        if (!activity.isFinishing() && !activity.busy) {
            activity.getKeyInput().setText(key);
            activity.submitKey();
        }
        return KotlinUnit.INSTANCE;
    }
}
