// Stands for zxing-android-embedded's ScanIntentResult: the scanned text and format, from the capture activity's result.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;

public final class ScanIntentResult {
    private final String contents;
    private final String formatName;
    private final Intent originalIntent;

    public ScanIntentResult(String contents, String formatName, Intent originalIntent) {
        this.contents = contents;
        this.formatName = formatName;
        this.originalIntent = originalIntent;
    }

    /**
     * Only text and format are read; the library also reads raw bytes, orientation, error
     * correction level and image path.
     */
    public static ScanIntentResult parseActivityResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new ScanIntentResult(intent.getStringExtra("SCAN_RESULT"), intent.getStringExtra("SCAN_RESULT_FORMAT"), intent);
        }
        return new ScanIntentResult(null, null, intent);
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }

    public Intent getOriginalIntent() {
        return originalIntent;
    }
}
