// Stand-in for androidx.appcompat.widget.SearchView$SearchAutoComplete (SearchView's query field), under the name its callers import.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

public class SearchView$SearchAutoComplete extends AutoCompleteTextView {
    /** A soft-input request waits for the window to get focus. */
    public boolean h;

    public SearchView$SearchAutoComplete(Context context) {
        super(context);
    }

    public SearchView$SearchAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showSoftInput() {
        if (hasWindowFocus()) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this, 0);
            h = false;
        } else {
            h = true;
        }
    }
}
