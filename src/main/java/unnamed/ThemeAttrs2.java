/*
 * Returns the app's theme attribute id for the error color.
 */
package unnamed;

import com.dordarex.client.R;

public abstract class ThemeAttrs2 {
    public static int getColorError() {
        return R.attr.colorError;
    }
}
