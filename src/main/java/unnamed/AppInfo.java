/*
 * Immutable value record for an installed app: package name, display name, optional icon and a
 * system-app flag, with value equality over all four fields.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class AppInfo {
    public final String packageName;

    public final String appName;

    public final Drawable icon;

    public final boolean systemApp;

    public AppInfo(String packageName, String appName, Drawable icon, boolean systemApp) {
        // appName is the only field checked here; equals and hashCode also call methods on
        // packageName, so it must be non-null for them to work.
        if (appName == null) throw new NullPointerException();
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.systemApp = systemApp;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppInfo)) return false;
        final AppInfo that = (AppInfo) other;
        return this.packageName.equals(that.packageName)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.appName, that.appName)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.icon, that.icon)
                && this.systemApp == that.systemApp;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields equals compares with the usual 31 multiplier; a null icon
        // contributes 0.
        int result = packageName.hashCode();
        result = 31 * result + appName.hashCode();
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + Boolean.hashCode(systemApp);
        return result;
    }

    @Override
    public final String toString() {
        return "AppInfo(packageName=" + packageName + ", appName=" + appName + ", icon=" + icon + ", isSystemApp=" + systemApp + ")";
    }
}
