package unnamed;

import java.util.Locale;

/**
 * Traffic figures for the home screen: byte counts in TunnelStatus.UNITS steps of 1024, and
 * rates per second.
 */
public final class Formats {
    private Formats() {
    }

    /**
     * 512 gives "512 Б", 1536 gives "1.5 КБ", 5 * 1048576 gives "5.0 МБ".
     */
    public static String formatBytes(long bytes) {
        if (bytes < 1024L) {
            return Math.max(0L, bytes) + " Б";
        }
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024.0 && unit < TunnelStatus.UNITS.length - 1) {
            value /= 1024.0;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f %s", value, TunnelStatus.UNITS[unit]);
    }

    public static String formatSpeed(long bytesPerSecond) {
        return formatBytes(bytesPerSecond) + "/с";
    }
}
