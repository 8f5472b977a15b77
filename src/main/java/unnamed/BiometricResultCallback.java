/*
 * Routes the outcome of an authentication request back to a PromptHost. In mode 0 the result is an
 * AuthResult: its code is normalized, and then the host does one of four things. It skips the
 * prompt, shows the message and posts a delayed error, ends the prompt, or reports the error
 * directly. PromptState is reset with update(null) afterwards. In any other mode the result is a
 * Boolean, and true switches the host to mode 1, dismisses it and pushes FALSE into the shared
 * cancel signal.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.dordarex.client.R;

/**
 * Наблюдатель результатов запроса аутентификации: в режиме 0 обрабатывает ошибку
 * из {@link AuthResult}, в остальных — булев сигнал.
 */
public final class BiometricResultCallback implements ResultCallback3 {

    /**
     * Fixed at construction; selects the onResult branch and so the type that result must have.
     */
    public final int mode;
    public final PromptHost host;

    public BiometricResultCallback(PromptHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.mode) {
            case 0: {
                // A null result does nothing in mode 0; any non-AuthResult fails the cast.
                AuthResult detail = (AuthResult) result;
                if (detail != null) {
                    int resultCode = detail.code;
                    CharSequence message = detail.message;
                    switch (resultCode) {
                        // Codes 1–5 and 7–15 pass unchanged; anything else, e.g. 0, 6 or 16,
                        // becomes 8.
                        case 1: case 2: case 3: case 4: case 5: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15:
                            break;
                        default:
                            // неизвестные коды сводятся к 8
                            resultCode = 8;
                            break;
                    }
                    Context ctx = this.host.getContext();
                    int sdk = Build.VERSION.SDK_INT;
                    int delay = 0;
                    // The labeled block lets the keyguard case jump past all feedback handling and
                    // still reach update(null).
                    prompt: {
                        // Only below API 29, for codes 7 or 9, with a context: a locked keyguard
                        // plus authenticators passing isDeviceSecure skips the prompt without
                        // reporting the error.
                        if (sdk < 29 && (resultCode == 7 || resultCode == 9) && ctx != null) {
                            KeyguardManager manager = KeyguardHelper.getKeyguardManager(ctx);
                            if ((manager == null ? false : KeyguardHelper.isKeyguardLocked(manager))
                                    && AuthenticatorChecks.isDeviceSecure(this.host.promptState.getAuthenticators())) {
                                this.host.skipPrompt();
                                break prompt;
                            }
                        }
                        if (this.host.canShowFeedback()) {
                            if (message == null) {
                                message = KeyboardHelper.getErrorMessage(this.host.getContext(), resultCode);
                            }
                            PromptState state = this.host.promptState;
                            // Code 5 ends the prompt: the finishing error goes out only at stage 0
                            // or 3, but dismiss runs either way.
                            if (resultCode == 5) {
                                int stage = state.stage;
                                if (stage == 0 || stage == 3) {
                                    this.host.notifyErrorAndFinish(resultCode, message);
                                }
                                this.host.dismiss();
                            } else {
                                // With a deferred error already pending, this one is reported at
                                // once instead of posting a second runnable.
                                if (state.delayedPending) {
                                    this.host.notifyError(resultCode, message);
                                } else {
                                    this.host.showFeedback(message);
                                    Handler handler = this.host.handler;
                                    DeferredErrorRunnable deferred = new DeferredErrorRunnable(this.host, resultCode, message);
                                    Context ctx2 = this.host.getContext();
                                    if (ctx2 != null) {
                                        String model = Build.MODEL;
                                        boolean hideInstantly = false;
                                        // на части моделей с API 28 сообщение скрывается без задержки
                                        if (sdk == 28 && model != null) {
                                            String[] keywords = ctx2.getResources()
                                                    .getStringArray(R.array.hide_fingerprint_instantly_prefixes);
                                            for (String keyword : keywords) {
                                                if (model.startsWith(keyword)) {
                                                    hideInstantly = true;
                                                    break;
                                                }
                                            }
                                        }
                                        // Without a prefix match, and also when the context is
                                        // null, the runnable is posted 2000 ms later; a match
                                        // posts it with no delay.
                                        if (!hideInstantly) {
                                            delay = 2000;
                                        }
                                    } else {
                                        delay = 2000;
                                    }
                                    handler.postDelayed(deferred, delay);
                                }
                                // Set after both branches, so later errors take the immediate
                                // notifyError path while the flag stays set.
                                this.host.promptState.delayedPending = true;
                            }
                        } else {
                            // With a null message the fallback is the default text, a space and
                            // the code, e.g. code 8 gives the default text followed by " 8".
                            this.host.notifyError(resultCode, message == null ? this.host.getString(R.string.default_error_msg) + " " + resultCode : message);
                        }
                    }
                    // Reached by every mode-0 path with a non-null result, including the skipped
                    // prompt.
                    this.host.promptState.update(null);
                }
                return;
            }
            default: {
                // Non-zero modes expect a Boolean; null fails on unboxing, and false does nothing.
                boolean confirmed = ((java.lang.Boolean) result).booleanValue();
                if (confirmed) {
                    this.host.setMode(1);
                    this.host.dismiss();
                    PromptState state2 = this.host.promptState;
                    // The cancel signal is created lazily on the first confirmation, then set to
                    // FALSE.
                    if (state2.cancelSignal == null) {
                        state2.cancelSignal = new ObservableState();
                    }
                    PromptState.updateValue(state2.cancelSignal, Boolean.FALSE);
                }
                return;
            }
        }
    }
}
