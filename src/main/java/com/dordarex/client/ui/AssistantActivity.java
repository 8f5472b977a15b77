package com.dordarex.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.widget.Toast;

import com.dordarex.client.R;

import java.util.Locale;
import java.util.Set;

import unnamed.ConnectionStateStore;
import unnamed.SetFactory;
import com.dordarex.client.core.VeliusVpnService;

/**
 * Entry point for assistant actions: connects or disconnects the VPN, or opens
 * the app on the requested tab.
 */
public final class AssistantActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent can arrive with no action, and then the "feature" extra alone decides the tab.
        String action = getIntent() == null ? null : getIntent().getAction();
        if (action != null) {
            switch (action) {
                case "com.dordarex.client.action.ASSIST_CONNECT" -> connect();
                case "com.dordarex.client.action.ASSIST_DISCONNECT" -> disconnect();
                default -> route(getIntent() == null ? null : getIntent().getStringExtra("feature"));
            }
        } else {
            route(getIntent() == null ? null : getIntent().getStringExtra("feature"));
        }
        // The activity always finishes after one action, so it never stays on screen.
        finish();
    }

    /** Open the app on Home / Settings without touching the tunnel. */
    private void route(String feature) {
        String lower = feature == null ? null : feature.toLowerCase(Locale.ROOT);
        // Matching is case-insensitive, using the root locale. Either of the two accepted words
        // opens Settings, and any other value, including null, opens Home.
        String tab = "settings".equals(lower)
                || "\u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438".equals(lower)
                ? "settings" : "home";
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void connect() {
        // A tunnel that is already requested is not started twice; the user only gets a toast.
        if (new ConnectionStateStore(this).currentState().active) {
            Toast.makeText(this, R.string.assist_already_on, Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-null intent from prepare means VPN consent is still needed. That prompt needs the
        // main activity, so the start is handed over to it.
        if (VpnService.prepare(this) != null) { // consent pending: bring the user to it
            startActivity(new Intent(this, MainActivity.class)
                    .setAction("com.dordarex.client.action.START")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            VeliusVpnService.Companion.send(this, "com.dordarex.client.action.START");
            Toast.makeText(this, R.string.assist_on, Toast.LENGTH_SHORT).show();
        }
    }

    private void disconnect() {
        String label = invokerLabel();
        boolean owner = getPackageName().equals(label) || assistantPackages.contains(label);
        if (!owner) {
            // Only this app or a known assistant may switch the tunnel off from here.
            Toast.makeText(this, R.string.assist_off_refused, Toast.LENGTH_LONG).show();
            return;
        }
        // When no connection is requested there is nothing to stop, so this returns without a
        // toast.
        if (!new ConnectionStateStore(this).currentState().active) {
            return;
        }
        VeliusVpnService.Companion.send(this, "com.dordarex.client.action.STOP");
        Toast.makeText(this, R.string.assist_off, Toast.LENGTH_SHORT).show();
    }

    private String invokerLabel() {
        // The referrer extras are set by the sender itself; drop them so that
        // getReferrer() reports the package recorded by the system.
        Intent intent = getIntent();
        if (intent != null) {
            intent.removeExtra(Intent.EXTRA_REFERRER);
            intent.removeExtra(Intent.EXTRA_REFERRER_NAME);
        }
        // This must run after the extras are removed, or the sender's own claim could be reported.
        Uri referrer = getReferrer();
        String pkg = referrer == null ? null : referrer.getHost();
        // The result is never null, so the owner check needs no null guard.
        return pkg == null ? "" : pkg;
    }

    /** Assistant apps that may turn the tunnel off without opening the app. */
    public static final Set<String> assistantPackages = SetFactory.setOf(new String[]{
        "com.google.android.googlequicksearchbox",
        "com.google.android.apps.bard",
        "com.google.android.apps.googleassistant",
        "com.google.android.as",
    });
}
