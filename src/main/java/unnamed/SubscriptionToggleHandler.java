package unnamed;

import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.SettingsPageActivity;

/** kind 8: the Smart switch of one subscription; off puts its id in app.smartOff. */
public final class SubscriptionToggleHandler implements Callback {
    public final SettingsPageActivity activity;
    public final int kind;
    public final SubscriptionItem item;

    public SubscriptionToggleHandler(SettingsPageActivity activity, int kind, SubscriptionItem item) {
        this.activity = activity;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object invoke(Object value) {
        this.activity.settings.setSmartRuleEnabled(this.item.id, ((Boolean) value).booleanValue());
        // The header counts the servers of the included subscriptions.
        this.activity.renderPage();
        return KotlinUnit.INSTANCE;
    }
}
