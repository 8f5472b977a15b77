// Stand-in for the tint state of androidx.appcompat's animated (check mark) drawables: the tint list and the drawable state it is read for.
package unnamed;

import android.content.res.ColorStateList;

public class TintState {
    public ColorStateList tintList;
    public int[] drawableState = new int[0];
}
