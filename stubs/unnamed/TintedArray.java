// Stand-in for androidx.appcompat.widget.TintTypedArray: styled attributes whose colour lists may be selector resources.
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class TintedArray {
    public final Context context;
    public final TypedArray values;

    private TintedArray(Context context, TypedArray values) {
        this.context = context;
        this.values = values;
    }

    public static TintedArray obtain(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        return new TintedArray(context, context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0));
    }

    public ColorStateList getColorStateList(int index) {
        if (values.hasValue(index)) {
            int resourceId = values.getResourceId(index, 0);
            if (resourceId != 0) {
                // Plain platform lookup, where AppCompat's TintTypedArray uses AppCompatResources'
                // compat inflation.
                ColorStateList list = context.getColorStateList(resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return values.getColorStateList(index);
    }

    public void recycle() {
        values.recycle();
    }
}
