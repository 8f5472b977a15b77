// Stand-in for androidx.core.view.WindowInsetsCompat.BuilderImpl29.setStableInsets's platform call.
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class InsetsBuilderHelper {
    public static void setPrimaryInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
