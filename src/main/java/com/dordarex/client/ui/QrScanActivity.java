package com.dordarex.client.ui;

import com.journeyapps.barcodescanner.CaptureActivity;

/** The app's QR scanner screen (ScanOptions.setCaptureActivity). */
public final class QrScanActivity extends CaptureActivity {
}
