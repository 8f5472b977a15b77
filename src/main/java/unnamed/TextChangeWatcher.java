package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that hands the changed text to fn once each change is done. */
public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final Callback fn;

    public TextChangeWatcher(int kind, Callback fn) {
        this.kind = kind;
        this.fn = fn;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        fn.invoke(s);
    }
}
