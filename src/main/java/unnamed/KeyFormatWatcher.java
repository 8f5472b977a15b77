package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/** Keeps an access-key field as XXXX-XXXX-XXXX-XXXX: capitals and digits, four to a group, sixteen at most. */
public final class KeyFormatWatcher implements TextWatcher {
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // A pasted link is left as it is: it is parsed, not typed.
        if (text.contains("://")) {
            return;
        }
        String raw = text.toUpperCase(Locale.ROOT).replaceAll("[^0-9A-Z]", "");
        if (raw.length() > 16) {
            raw = raw.substring(0, 16);
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append('-');
            }
            formatted.append(raw.charAt(i));
        }
        // Replacing the text calls this watcher again, which then finds nothing to change.
        if (!formatted.toString().equals(text)) {
            s.replace(0, s.length(), formatted);
        }
    }
}
