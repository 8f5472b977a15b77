/*
 * Click listener for the onboarding screen. The action number given at construction selects what a
 * click does: clear or paste the key, submit the key, email or code, open manual entry or the QR
 * scanner, show an error report, switch panels, or save the chosen app mode and finish. Each
 * branch only calls into the OnboardActivity the listener was built with, and the getClass calls
 * throw if a panel or input is null.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.ui.OnboardActivity;

public final class OnboardClickListener implements View.OnClickListener {

    public final int action;
    public final OnboardActivity activity;

    public OnboardClickListener(OnboardActivity onboardActivity, int i) {
        this.action = i;
        this.activity = onboardActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        OnboardActivity onboardActivity = this.activity;
        switch (i) {
            // Action 0 toggles. Non-blank key text is cleared. Otherwise the clipboard is read: an
            // empty result shows a toast, and any other text is passed to connectDevice.
            case 0:
                if (!StringUtils.isBlank(onboardActivity.getKeyInput().getText().toString())) {
                    onboardActivity.getKeyInput().setText("");
                    return;
                }
                String readClipboardText = onboardActivity.readClipboardText();
                if (readClipboardText.length() == 0) {
                    String string = onboardActivity.getString(R.string.add_clipboard_empty);
                    string.getClass();
                    Toast.makeText(onboardActivity, string, Toast.LENGTH_SHORT).show();
                    return;
                }
                onboardActivity.connectDevice(readClipboardText);
                return;
            case 1:
                onboardActivity.submitKey();
                return;
            case 2:
                onboardActivity.showManualEntryDialog("", null);
                return;
            case 3:
                onboardActivity.launchQrScanner();
                return;
            case 4:
                ErrorReporter.show(onboardActivity, false, new OnboardCallback(onboardActivity, 1), new OnboardViewResolver(onboardActivity, 8));
                return;
            // Action 5 shows the code panel with the flag true, focuses the email field and posts
            // an OnboardAction for that field 360 ms later.
            case 5:
                View codePanel = onboardActivity.getCodePanel();
                codePanel.getClass();
                onboardActivity.switchPanel(codePanel, true);
                EditText editText = (EditText) onboardActivity.emailInput.getValue();
                editText.getClass();
                editText.requestFocus();
                onboardActivity.mainHandler.postDelayed(new OnboardAction(onboardActivity, editText), 360L);
                return;
            // Actions 6 and 12 do the same thing: they show the key panel with the flag false.
            // Action 8 shows the code panel with false, unlike the true used by action 5.
            case 6:
                View keyPanel = onboardActivity.getKeyPanel();
                keyPanel.getClass();
                onboardActivity.switchPanel(keyPanel, false);
                return;
            case 7:
                onboardActivity.submitEmail();
                return;
            case 8:
                View codePanel2 = onboardActivity.getCodePanel();
                codePanel2.getClass();
                onboardActivity.switchPanel(codePanel2, false);
                return;
            // Action 9 focuses the code input and, like action 5, posts an OnboardAction for it
            // 360 ms later.
            case 9:
                EditText codeInput = onboardActivity.getCodeInput();
                codeInput.getClass();
                codeInput.requestFocus();
                onboardActivity.mainHandler.postDelayed(new OnboardAction(onboardActivity, codeInput), 360L);
                return;
            case 10:
                onboardActivity.submitCode();
                return;
            // Action 11 resends the email only once the current time has reached resendDeadline,
            // and earlier clicks do nothing.
            case 11:
                if (System.currentTimeMillis() >= onboardActivity.resendDeadline) {
                    onboardActivity.submitEmail();
                    return;
                }
                return;
            case 12:
                View keyPanel2 = onboardActivity.getKeyPanel();
                keyPanel2.getClass();
                onboardActivity.switchPanel(keyPanel2, false);
                return;
            // Any action number not listed above saves the selected mode through the settings
            // manager before onboarding is finished, so the mode is stored first.
            default:
                ((SettingsManager) onboardActivity.preferences.getValue()).setAppMode(onboardActivity.selectedMode);
                onboardActivity.finishOnboarding();
                return;
        }
    }
}
