package com.dordarex.client.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.core.ApkInstallProvider;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityContract;
import unnamed.CallbackDispatcher2;
import unnamed.DispatchRunnable;
import unnamed.FileUtils;
import unnamed.ResultLauncher;
import unnamed.SettingsManager;
import unnamed.TrustedDomains;
import unnamed.c4;

/**
 * Moves this app's settings to the new app: writes cacheDir/handover/handover.json in the format
 * HandoverActivity reads (format 1: the velius_settings and velius_endpoints preferences and the trusted
 * hosts) and starts the new app's HandoverActivity for a result (CallbackDispatcher2 kind 9), handing the
 * file as a content:// Uri of ApkInstallProvider with a read grant.
 */
public final class MoveActivity extends c4 {
    public static final int NO_FLAGS = 0;
    // The new app's package; it is not in this build, as in CallbackDispatcher2 kind 9.
    public static final String TARGET_PACKAGE = "";

    /** Set while a move runs; every outcome clears it before the screen is drawn again. */
    public boolean contentShown;
    public TextView actionButton;
    public TextView statusView;
    public final ResultLauncher moveLauncher;

    public MoveActivity() {
        moveLauncher = m(new CallbackDispatcher2(9, this), new ActivityContract(3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        statusView = new TextView(this);
        actionButton = new TextView(this);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMove();
            }
        });
        root.addView(statusView);
        root.addView(actionButton);
        setContentView(root);
        renderContent();
    }

    public final void renderContent() {
        actionButton.setText(R.string.move_install);
        actionButton.setEnabled(!contentShown);
        statusView.setVisibility(View.GONE);
    }

    public final void startMove() {
        if (contentShown) {
            return;
        }
        contentShown = true;
        actionButton.setEnabled(false);
        try {
            File file = new File(new File(getCacheDir(), "handover"), "handover.json");
            file.getParentFile().mkdirs();
            FileUtils.writeText(file, buildHandover().toString());
            Intent intent = new Intent().setClassName(TARGET_PACKAGE, HandoverActivity.class.getName())
                    .setDataAndType(ApkInstallProvider.Companion.handoverUri(file.getName()), "application/json")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            moveLauncher.launch(intent);
        } catch (Exception e) {
            new DispatchRunnable(this, 26, e).run();
        }
    }

    // Каждое строковое значение настроек как {"s": значение}, по имени файла настроек.
    public final JSONObject buildHandover() throws Exception {
        JSONObject prefs = new JSONObject();
        for (String name : new String[]{"velius_settings", "velius_endpoints"}) {
            JSONObject entries = new JSONObject();
            SharedPreferences stored = getSharedPreferences(name, MODE_PRIVATE);
            for (Map.Entry<String, ?> entry : stored.getAll().entrySet()) {
                if (entry.getValue() instanceof String) {
                    entries.put(entry.getKey(), new JSONObject().put("s", entry.getValue()));
                }
            }
            prefs.put(name, entries);
        }
        // The settings themselves live in settings.json (SettingsStore), not in the preferences.
        prefs.getJSONObject("velius_settings").put("settings",
                new JSONObject().put("s", new SettingsManager(this).getSettings().toString()));
        TrustedDomains.load(this);
        return new JSONObject().put("format", 1).put("prefs", prefs)
                .put("trusted", new JSONArray(TrustedDomains.trusted));
    }
}
