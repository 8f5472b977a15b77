/*
 * Runnable that carries one of three deferred UI calls, chosen by the constructor that built it: a
 * typeface change on a TextView, a message set on a PromptHost, or a BottomSheetBehavior call with
 * a view and an int. The two Object fields hold different types for each kind, so run casts them
 * back according to kind.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DeferredCall implements Runnable {
    public final Object primary;
    public final int number;
    public final Object secondary;
    public final int kind;

    public DeferredCall(TextView textView, Typeface typeface, int style) {
        this.kind = 0;
        this.secondary = textView;
        this.primary = typeface;
        this.number = style;
    }

    public DeferredCall(PromptHost promptHost, int i, CharSequence charSequence) {
        this.kind = 1;
        this.primary = promptHost;
        this.number = i;
        this.secondary = charSequence;
    }

    public DeferredCall(BottomSheetBehavior bottomSheetBehavior, View view, int i) {
        this.kind = 2;
        this.primary = bottomSheetBehavior;
        this.secondary = view;
        this.number = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TextView) this.secondary).setTypeface((Typeface) this.primary, this.number);
                return;
            case 1:
                ((PromptHost) this.primary).setMessage(this.number, (CharSequence) this.secondary);
                return;
            // Kind 2 lands in default, and the third argument passed is always false.
            default:
                ((BottomSheetBehavior) this.primary).K((View) this.secondary, this.number, false);
                return;
        }
    }
}
