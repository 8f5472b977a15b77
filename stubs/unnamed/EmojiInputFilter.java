// Stand-in for androidx.emoji2.viewsintegration.EmojiInputFilter: runs typed text through EmojiCompat once it has loaded.
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public class EmojiInputFilter implements InputFilter {
    public final TextView textView;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Unlike androidx, no init callback is registered while loading, so earlier text stays
        // unprocessed.
        if (textView.isInEditMode() || TextProcessor.get().getLoadState() != TextProcessor.LOAD_STATE_SUCCEEDED) {
            return null;
        }
        CharSequence part = start == 0 && end == source.length() ? source : source.subSequence(start, end);
        return TextProcessor.get().process(part, 0, part.length());
    }
}
