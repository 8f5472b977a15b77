// Stand-in for androidx.appcompat.widget.AppCompatCheckBox, on the platform CheckBox.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxWidget extends CheckBox {
    public CheckBoxWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
