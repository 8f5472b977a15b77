// Stand-in for androidx.core.os.BuildCompat's SDK extension lookup (API 30 and up).
package unnamed;

import android.os.ext.SdkExtensions;

public abstract class SdkExtensionsCompat {
    public static int getExtensionVersion(int sdk) {
        return SdkExtensions.getExtensionVersion(sdk);
    }
}
