// Stand-in for androidx.appcompat.widget.SwitchCompat, on the platform Switch.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchCompat extends Switch {
    public SwitchCompat(Context context) {
        super(context);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the on and off texts again, so text processing (emoji) and the thumb's size follow them. */
    public void c() {
        setTextOn(getTextOn());
        setTextOff(getTextOff());
        requestLayout();
    }
}
