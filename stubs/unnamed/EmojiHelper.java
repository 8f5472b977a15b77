// Stand-in for androidx.emoji2.viewsintegration.EmojiTextViewHelper: the text view whose text gets emoji spans.
package unnamed;

import android.widget.TextView;

public class EmojiHelper {
    public final TextView textView;

    public EmojiHelper(TextView textView) {
        this.textView = textView;
    }
}
