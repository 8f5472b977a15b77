/*
 * isAtLeastVanillaIceCream is true on API 35 and above. On API 34 it is true only for a preview
 * build whose codename sorts at or after VanillaIceCream.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public abstract class VersionChecks {
    public static final boolean isAtLeastVanillaIceCream() {
        if (Build.VERSION.SDK_INT < 35) {
            if (Build.VERSION.SDK_INT >= 34) {
                String VANILLA_ICE_CREAM = Build.VERSION.CODENAME;
                VANILLA_ICE_CREAM.getClass();
                // A release build on 34 reports the codename REL and returns false. Both strings
                // are upper-cased with the root locale, so locale rules cannot change the
                // comparison.
                if (!"REL".equals(VANILLA_ICE_CREAM)) {
                    Locale locale = Locale.ROOT;
                    String _upperCase = VANILLA_ICE_CREAM.toUpperCase(locale);
                    _upperCase.getClass();
                    String vanillaIceCream = "VanillaIceCream";
                    String from = vanillaIceCream.toUpperCase(Locale.ROOT);
                    from.getClass();
                    if (_upperCase.compareTo(from) >= 0) {
                        return true;
                    }
                }
            }

            return false;
        }
        return true;
    }

    static {
        // On API 30 and above the static initialiser queries extension versions for several SDK
        // levels, one call each.
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsCompat.getExtensionVersion(30);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsCompat.getExtensionVersion(31);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsCompat.getExtensionVersion(33);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsCompat.getExtensionVersion(1000000);
        }
    }
}
