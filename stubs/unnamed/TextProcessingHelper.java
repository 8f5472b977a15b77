// Stand-in for androidx.emoji2.viewsintegration's processTextOnEnablingEvent: runs an EditText's text through EmojiCompat once it has loaded, keeping the selection.
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

public abstract class TextProcessingHelper {
    public static void processText(EditText editText, int loadState) {
        if (editText == null || !editText.isAttachedToWindow() || loadState != TextProcessor.LOAD_STATE_SUCCEEDED) {
            return;
        }
        Editable editable = editText.getEditableText();
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        TextProcessor.get().process(editable, 0, editable.length());
        if (start >= 0 && end >= 0) {
            Selection.setSelection(editable, start, end);
        }
    }
}
