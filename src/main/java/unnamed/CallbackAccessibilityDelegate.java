/*
 * Adjusts accessibility info for one of two widgets, chosen by mode. In mode 0 a BiometricDialog
 * exposes and handles a dismiss action only while its cancelable flag is set. Otherwise a
 * SwitchCompat is reported to services as a checkable platform switch with its current checked
 * state. Both paths first let the wrapped delegate fill in the default node info.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.SwitchCompat;

// Режим 0 — диалог, который можно закрыть действием доступности; иначе — переключатель SwitchCompat.
public final class CallbackAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final int mode;
    public final KeyEvent.Callback target;

    public CallbackAccessibilityDelegate(KeyEvent.Callback target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onInitializeNodeInfo(View host, AccessibilityNodeWrapper info) {
        KeyEvent.Callback callback;
        switch (this.mode) {
            case 0: {
                callback = this.target;

                AccessibilityNodeInfo real = info.nodeInfo;
                // Default info is filled first, so the additions below extend it rather than
                // replace it.
                this.delegate.onInitializeAccessibilityNodeInfo(host, real);

                // The flag is read on every initialization, so the exposed action follows later
                // changes to cancelable.
                if (((BiometricDialog) callback).cancelable) {
                    real.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
                    real.setDismissable(true);
                    break;
                } else {
                    real.setDismissable(false);
                    return;
                }
            }
            default: {
                callback = this.target;

                AccessibilityNodeInfo real = info.nodeInfo;
                this.delegate.onInitializeAccessibilityNodeInfo(host, real);

                SwitchCompat sw = (SwitchCompat) callback;
                // The platform class name makes services announce a switch; the checked state is
                // copied when the node is built.
                real.setClassName("android.widget.Switch");
                real.setCheckable(true);
                real.setChecked(sw.isChecked());
                return;
            }
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle arguments) {
        if (this.mode != 0) {
            return super.performAccessibilityAction(host, action, arguments);
        }
        // действие «закрыть» отменяет диалог, если он закрываемый
        if (action == android.view.accessibility.AccessibilityNodeInfo.ACTION_DISMISS) {
            BiometricDialog d = (BiometricDialog) this.target;
            if (d.cancelable) {
                d.cancel();
                return true;
            }
        }
        return super.performAccessibilityAction(host, action, arguments);
    }
}
