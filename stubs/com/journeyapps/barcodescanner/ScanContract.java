// Stands for zxing-android-embedded's ScanContract: the activity-result contract that starts the capture activity.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.content.Intent;

public class ScanContract {
    public Intent createIntent(Context context, ScanOptions input) {
        return input.createScanIntent(context);
    }

    public ScanIntentResult parseResult(int resultCode, Intent intent) {
        return ScanIntentResult.parseActivityResult(resultCode, intent);
    }
}
