/*
 * Holds a weak reference to either an EditText (kind 0) or a SwitchCompat (kind 1), so the task
 * does not keep the view reachable. On update it passes the text field to
 * TextProcessingHelper.processText with 1, or calls c() on the switch if it is still alive.
 * refresh acts only for the switch.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class RefreshTask extends ReadyCallback {
    public final int kind;
    public final WeakReference target;

    public RefreshTask(SwitchCompat s) {
        super();
        kind = 1;
        target = new WeakReference(s);
    }
    public RefreshTask(EditText editText) {
        super();
        kind = 0;
        target = new WeakReference(editText);
    }
    @Override
    public void refresh() {
        switch (kind) {
            case 1:
                SwitchCompat s = (SwitchCompat)target.get();
                if (s != null) {
                    s.c();
                }
                return;
            default:
                return;
        }
    }
    @Override
    public final void update() {
        int idx = kind;
        Reference focusHolder = target;
        switch (idx) {
            case 0:
                // The reference may already be cleared, so processText can receive null here.
                TextProcessingHelper.processText((EditText)focusHolder.get(), 1);
                return;
            default:
                SwitchCompat s = (SwitchCompat)focusHolder.get();
                if (s != null) {
                    s.c();
                }
                return;
        }
    }
}
