// Stand-in for androidx.appcompat.widget.AppCompatButton, on the platform Button.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Built on the platform Button, so unlike AppCompatButton it applies no AppCompat tinting.
 */
public class ButtonWidget extends Button {
    public ButtonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
