package com.dordarex.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.AccountRegistry;
import unnamed.KeyLinks;
import unnamed.QrCodes;
import unnamed.StringUtils;

/**
 * Entry point for links opened from outside the app. QR login codes go to {@link QrLoginActivity};
 * key links go to {@link MainActivity}, or to onboarding while no account exists yet.
 */
public final class ImportActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent != null ? intent.getData() : null;
        // A missing intent or data gives "". The URL is trimmed before both checks below.
        String url = data != null ? StringUtils.trim(data.toString()).toString() : "";
        // The QR check comes first, so a string that is both a QR code and a key link opens QR
        // login.
        String code = QrCodes.parse(url);
        if (code != null) {
            // A QR login code, handed to QrLoginActivity.
            startActivity(new Intent(this, QrLoginActivity.class)
                    .putExtra("velius.qr.code", code)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
            return;
        }
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instead of stacking a new one. A
        // link that is not a key link opens it without any extra.
        Intent handoff = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (KeyLinks.isKeyLink(url)) {
            if (!AccountRegistry.hasAccounts(this)) {
                // No account yet: start onboarding with the key instead.
                startActivity(new Intent(this, OnboardActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("velius.key", url));
                finish();
                return;
            }
            handoff.putExtra("velius.link", url);
        }
        startActivity(handoff);
        finish();
    }
}
