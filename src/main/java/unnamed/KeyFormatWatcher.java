package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/** Keeps a typed access key in the form XXXX-XXXX-XXXX-XXXX: letters and digits, upper case, groups of four. */
public final class KeyFormatWatcher implements TextWatcher {
    public boolean editing;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (this.editing) {
            return;
        }
        String raw = s.toString();
        // A link is left as it is: the dialog takes a key or a link.
        if (raw.contains("://")) {
            return;
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < raw.length() && key.length() < 19; i++) {
            char c = raw.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                if (key.length() == 4 || key.length() == 9 || key.length() == 14) {
                    key.append('-');
                }
                key.append(c);
            }
        }
        String formatted = key.toString().toUpperCase(Locale.ROOT);
        if (!formatted.equals(raw)) {
            this.editing = true;
            s.replace(0, s.length(), formatted);
            this.editing = false;
        }
    }
}
