package com.dordarex.client.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;
import com.dordarex.client.R;

import unnamed.AccountRegistry;
import unnamed.ActionRunnable;
import unnamed.ActionTask3;
import unnamed.ActivityResultCallback;
import unnamed.ApiException;
import unnamed.DialogState;
import unnamed.Failure;
import unnamed.QrCodes;
import unnamed.QrLoginFinishCallback;
import unnamed.ResultLauncher;
import unnamed.SheetMenu;
import unnamed.c4;

/**
 * Lets another device sign in to this account by QR code: the code comes from the intent (velius.qr.code)
 * or from a scan; the server tells which device asks, and the user approves or denies it.
 */
public final class QrLoginActivity extends c4 {
    public static final int NO_FLAGS = 0;

    public final ResultLauncher scanLauncher;
    public final PermissionRequest permissionLauncher;

    public QrLoginActivity() {
        scanLauncher = m(new ActivityResultCallback() {
            @Override
            public void onResult(Object result) {
                String contents = ((ScanIntentResult) result).getContents();
                // A cancelled scan leaves the screen.
                if (contents == null) {
                    new QrLoginFinishCallback(QrLoginActivity.this, 1).invoke();
                    return;
                }
                String code = QrCodes.parse(contents);
                inspectLink(code != null ? code : contents.trim());
            }
        }, new ScanContract());
        permissionLauncher = new PermissionRequest(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once: a recreated screen keeps the sheet it already shows.
        if (savedInstanceState == null) {
            new ActionTask3(this, 11, getIntent().getStringExtra("velius.qr.code")).invoke();
        }
    }

    // 706 — код запроса разрешения камеры для сканера QR.
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 706) {
            return;
        }
        if (grantResults.length == 0 || grantResults[0] != 0) {
            Toast.makeText(this, R.string.add_qr_no_camera, Toast.LENGTH_SHORT).show();
            new QrLoginFinishCallback(this, 0).invoke();
            return;
        }
        startScan();
    }

    public final void startScan() {
        ScanOptions scanOptions = new ScanOptions();
        scanOptions.setDesiredBarcodeFormats("QR_CODE");
        scanOptions.setPrompt(getString(R.string.add_from_qr_hint));
        scanOptions.setBeepEnabled(false);
        scanOptions.setOrientationLocked(false);
        scanOptions.setCaptureActivity(QrScanActivity.class);
        scanLauncher.launch(scanOptions);
    }

    // Спрашивает сервер, какое устройство входит; ответ показывает ActionRunnable kind 5.
    public final void inspectLink(String code) {
        SheetMenu sheet = new SheetMenu(this);
        sheet.addSimpleHeader(getString(R.string.qr_login_title), null);
        sheet.addText(getString(R.string.login_checking));
        DialogState state = new DialogState(sheet);
        sheet.show2();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = AccountRegistry.inspectQrCode(getApplicationContext(), code);
                } catch (Throwable e) {
                    result = new Failure(e);
                }
                runOnUiThread(new ActionRunnable(state, QrLoginActivity.this, result, code, 5));
            }
        }, "velius-qr").start();
    }

    // The error as a sheet; closing it leaves the screen. The server's text is shown when there is one.
    public final void showFailure(Throwable error, boolean inspecting) {
        String message = error instanceof ApiException ? error.getMessage() : null;
        if (message == null || message.length() == 0) {
            message = getString(R.string.error_generic);
        }
        SheetMenu sheet = new SheetMenu(this);
        sheet.addSimpleHeader(getString(R.string.qr_login_title), null);
        sheet.addText(message);
        sheet.addButton(getString(R.string.action_understood), 0, null);
        sheet.setOnDismissListener2(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        sheet.show2();
    }

    public final int toDp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Asks for a permission; the answer arrives in onRequestPermissionsResult with code 706. */
    public static final class PermissionRequest {
        public final QrLoginActivity activity;

        public PermissionRequest(QrLoginActivity activity) {
            this.activity = activity;
        }

        public final void request(String permission) {
            activity.requestPermissions(new String[]{permission}, 706);
        }
    }
}
