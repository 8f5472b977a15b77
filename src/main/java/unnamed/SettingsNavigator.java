/*
 * Turns a menu index into navigation from an activity. Most indices open a named page through
 * DispatcherKey.openPage, while a few start an activity directly or open NanoAssistant. The index
 * is fixed at construction, so each instance leads to the same place every time invoke runs, and
 * invoke always returns KotlinUnit.INSTANCE.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dordarex.client.ui.AppearanceActivity;
import com.dordarex.client.ui.QrLoginActivity;

/**
 * Opens the settings page or screen selected by {@link #index},
 * starting from the given activity.
 */
public final class SettingsNavigator implements Task {
    /**
     * Values 0 to 18 pick specific destinations. Any other value, including a negative one, falls
     * to the default branch.
     */
    public final int index;
    public final Activity activity;

    public SettingsNavigator(Activity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Only the page key string differs between the openPage branches; the activity,
                // the null and the trailing argument are the same in each.
                DispatcherKey.openPage(this.activity, "alwayson", null, 12);
                return KotlinUnit.INSTANCE;
            case 1:
                // Unlike most indices, this one starts AppearanceActivity with an explicit Intent
                // instead of going through openPage.
                this.activity.startActivity(new Intent(this.activity, AppearanceActivity.class));
                return KotlinUnit.INSTANCE;
            case 2:
                DispatcherKey.openPage(this.activity, "notifications", null, 12);
                return KotlinUnit.INSTANCE;
            case 3:
                DispatcherKey.openPage(this.activity, "power", null, 12);
                return KotlinUnit.INSTANCE;
            case 4:
                DispatcherKey.openPage(this.activity, "tunnel", null, 12);
                return KotlinUnit.INSTANCE;
            case 5:
                DispatcherKey.openPage(this.activity, "proxy", null, 12);
                return KotlinUnit.INSTANCE;
            case 6:
                DispatcherKey.openPage(this.activity, "advanced", null, 12);
                return KotlinUnit.INSTANCE;
            case 7:
                DispatcherKey.openPage(this.activity, "data", null, 12);
                return KotlinUnit.INSTANCE;
            case 8:
                // Indices 8 and 14 do the same thing: both start QrLoginActivity.
                this.activity.startActivity(new Intent(this.activity, QrLoginActivity.class));
                return KotlinUnit.INSTANCE;
            case 9:
                // Opens NanoAssistant with a null second argument instead of a page key.
                NanoAssistant.open(this.activity, null);
                return KotlinUnit.INSTANCE;
            case 10:
                DispatcherKey.openPage(this.activity, "about", null, 12);
                return KotlinUnit.INSTANCE;
            case 11:
                DispatcherKey.openPage(this.activity, "devices", null, 12);
                return KotlinUnit.INSTANCE;
            case 12:
                // Indices 12 and 13 open different pages, "account_add" and "account", so swapping
                // them changes which screen the user reaches.
                DispatcherKey.openPage(this.activity, "account_add", null, 12);
                return KotlinUnit.INSTANCE;
            case 13:
                DispatcherKey.openPage(this.activity, "account", null, 12);
                return KotlinUnit.INSTANCE;
            case 14:
                this.activity.startActivity(new Intent(this.activity, QrLoginActivity.class));
                return KotlinUnit.INSTANCE;
            case 15:
                DispatcherKey.openPage(this.activity, "routing", null, 12);
                return KotlinUnit.INSTANCE;
            case 16:
                DispatcherKey.openPage(this.activity, "smart", null, 12);
                return KotlinUnit.INSTANCE;
            case 17:
                DispatcherKey.openPage(this.activity, "connection", null, 12);
                return KotlinUnit.INSTANCE;
            case 18:
                DispatcherKey.openPage(this.activity, "subscriptions", null, 12);
                return KotlinUnit.INSTANCE;
            default:
                // Reached for any index outside 0 to 18, so an unknown value opens the "ping" page
                // rather than failing.
                DispatcherKey.openPage(this.activity, "ping", null, 12);
                return KotlinUnit.INSTANCE;
        }
    }
}
