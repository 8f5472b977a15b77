/*
 * Reads the theme's elevation-overlay settings once at construction: the enabled flag, the
 * overlay, accent and surface colors, and the display density.
 */
package unnamed;

import android.content.Context;

import com.dordarex.client.R;

public final class ElevationOverlayConfig {
    /**
     * Math.round(5.1) gives 5, so the default elevation is 5.
     */
    public static final int DEFAULT_ELEVATION = (int) Math.round(5.1d);
    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayConfig(Context context) {
        // A theme without elevationOverlayEnabled leaves overlays disabled.
        this.overlayEnabled = ThemeAttrs3.resolveBooleanAttr(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ThemeColors.resolveColorAttr(context, R.attr.elevationOverlayColor);
        this.accentColor = ThemeColors.resolveColorAttr(context, R.attr.elevationOverlayAccentColor);
        this.surfaceColor = ThemeColors.resolveColorAttr(context, R.attr.colorSurface);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
