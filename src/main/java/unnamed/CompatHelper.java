/*
 * Provides static one-line wrappers, each forwarding to a single window, VPN builder, service or
 * CoordinatorLayout method with some arguments fixed. Examples are turning off enforced bar
 * contrast, starting a special-use foreground service, or marking the VPN as not metered.
 */
package unnamed;

import android.content.pm.ServiceInfo;
import com.dordarex.client.core.VeliusVpnService;

public abstract class CompatHelper {
    /**
     * Passes i as the default style attribute and 0 as the default style resource, the reverse of
     * saveStyleableData below.
     */
    public static void saveStyleableDataAt(androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, android.content.Context context, int[] iArr, android.util.AttributeSet attributeSet, android.content.res.TypedArray typedArray, int i) {
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, 0);
    }

    /**
     * Does the same as clearNavBarContrast; either can be called.
     */
    public static void disableNavBarContrast(android.view.Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static void startForegroundCompat(VeliusVpnService vpnSvc, android.app.Notification notification) {
        // 4208 is the notification id.
        vpnSvc.startForeground(4208, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

    public static void clearNavBarContrast(android.view.Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static boolean bindServiceCompat(android.content.Context ctx, android.content.Intent intent, java.util.concurrent.Executor executor, android.content.ServiceConnection conn) {
        // The flags value 4225 is passed to bindService unchanged, and the callbacks run on the
        // given executor.
        return ctx.bindService(intent, 4225, executor, conn);
    }

    public static void setSystemInsets(android.view.WindowInsets.Builder b, android.graphics.Insets insets) {
        b.setSystemWindowInsets(insets);
    }

    public static void saveStyleableData(androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, android.content.Context context, int[] iArr, android.util.AttributeSet attributeSet, android.content.res.TypedArray typedArray) {
        // Uses default style attribute 0 and the CoordinatorLayout widget style as the default
        // style resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, com.dordarex.client.R.style.Widget_Support_CoordinatorLayout);
    }

    /**
     * Declares the VPN's underlying network as not metered.
     */
    public static void disableMetered(android.net.VpnService.Builder b) {
        b.setMetered(false);
    }

    /**
     * Turns off enforced status-bar contrast, matching the navigation-bar methods.
     */
    public static void disableStatusBarContrast(android.view.Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
