/*
 * Edits the global subscription update settings. It reads the "subscriptions" and "assets" objects
 * from the settings JSON and fills two switches and an interval field from them. The back and save
 * buttons each get a SubscriptionSettingsClickListener, with codes 0 and 1.
 */
package com.dordarex.client.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.dordarex.client.R;


import org.json.JSONObject;

import unnamed.ColorMath;
import unnamed.ListenerDispatch;
import unnamed.CompatHelper;
import unnamed.ScrollSyncHelper;
import unnamed.SubscriptionSettingsClickListener;
import unnamed.ViewInsets;
import unnamed.SettingsManager;
import unnamed.WindowInsetsHelper3;

public final class SubscriptionSettingsActivity extends Activity {
    public static final int NONE = 0;

    public SettingsManager settings;

    public Switch swAutoUpdate;
    public EditText etInterval;
    public Switch swUpdateOnStart;

    @Override public final void onCreate(Bundle b){
        super.onCreate(b);
        setContentView(R.layout.activity_subscription_settings);
        View root = findViewById(android.R.id.content);
        WindowInsetsHelper3.setDecorFits(getWindow(), false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatHelper.disableNavBarContrast(getWindow());
        }
        ScrollSyncHelper.attach(root);
        ListenerDispatch insetsListener = new ListenerDispatch(27);
        ViewInsets.setListener(root, insetsListener);
        settings = new SettingsManager(this);

        swAutoUpdate = findViewById(R.id.sw_auto_update);
        etInterval = findViewById(R.id.et_update_interval);
        swUpdateOnStart = findViewById(R.id.sw_update_on_start);

        findViewById(R.id.btn_back).setOnClickListener(new SubscriptionSettingsClickListener(this, 0));
        findViewById(R.id.btn_save).setOnClickListener(new SubscriptionSettingsClickListener(this, 1));

        JSONObject cfg = settings.getSettings();
        JSONObject sub = cfg.optJSONObject("subscriptions");
        // A missing object is swapped for an empty one, so the opt calls below fall back to their
        // defaults: autoUpdate true, refreshHours 1 and autoUpdateOnStart false.
        if (sub == null) sub = new JSONObject();
        JSONObject ast = cfg.optJSONObject("assets");
        if (ast == null) ast = new JSONObject();
        swAutoUpdate.setChecked(sub.optBoolean("autoUpdate", true));
        // The hours are shown as plain text, so a stored 6 appears as "6". Anything the user types
        // is left to the save listener.
        etInterval.setText(String.valueOf(sub.optInt("refreshHours", 1)));
        swUpdateOnStart.setChecked(ast.optBoolean("autoUpdateOnStart", false));
    }
}
