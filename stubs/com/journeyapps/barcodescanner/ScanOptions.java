// Stands for zxing-android-embedded's ScanOptions: the scan request, put into the capture activity's intent.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class ScanOptions {
    public static final String QR_CODE = "QR_CODE";

    private final Map<String, Object> moreExtras = new HashMap<>();
    private Class<?> captureActivity;
    private String desiredFormats;

    public final ScanOptions setDesiredBarcodeFormats(String... formats) {
        desiredFormats = String.join(",", formats);
        return this;
    }

    public final ScanOptions setPrompt(String prompt) {
        moreExtras.put("PROMPT_MESSAGE", prompt);
        return this;
    }

    public final ScanOptions setBeepEnabled(boolean enabled) {
        moreExtras.put("BEEP_ENABLED", enabled);
        return this;
    }

    public final ScanOptions setOrientationLocked(boolean locked) {
        moreExtras.put("SCAN_ORIENTATION_LOCKED", locked);
        return this;
    }

    public final ScanOptions setCaptureActivity(Class<?> activity) {
        captureActivity = activity;
        return this;
    }

    public final Class<?> getCaptureActivity() {
        return captureActivity != null ? captureActivity : CaptureActivity.class;
    }

    public final Intent createScanIntent(Context context) {
        Intent intent = new Intent(context, getCaptureActivity());
        intent.setAction("com.google.zxing.client.android.SCAN");
        if (desiredFormats != null) {
            intent.putExtra("SCAN_FORMATS", desiredFormats);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only Boolean extras keep their type here; the library also puts Integer, Long, Double,
        // Float and Bundle values in as their own types before falling back to text.
        for (Map.Entry<String, Object> entry : moreExtras.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), (Boolean) value);
            } else {
                intent.putExtra(entry.getKey(), String.valueOf(value));
            }
        }
        return intent;
    }
}
