// Stand-in for androidx.appcompat.widget.AppCompatTextView, on the platform TextView.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextWidget extends TextView {
    public TextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
