// Stand-in for androidx.appcompat.widget.AppCompatAutoCompleteTextView, on the platform AutoCompleteTextView.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Built on the platform view, so unlike AppCompatAutoCompleteTextView it applies no AppCompat
 * tinting.
 */
public class AutoCompleteTextWidget extends AutoCompleteTextView {
    public AutoCompleteTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCompleteTextWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
