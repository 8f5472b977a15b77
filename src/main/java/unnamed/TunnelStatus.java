package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Locale;

public final class TunnelStatus {
    public final boolean active;
    public final String state;
    public final String uploadLabel;
    public final String downloadLabel;
    public final long startedAt;
    public final String totalLabel;
    public final long uplink;
    public final long downlink;
    public final long totalUp;
    public final long totalDown;
    public final String detail;
    public final int stateCode;

    public static final String[] UNITS = {"КБ", "МБ", "ГБ", "ТБ"};

    public TunnelStatus(boolean active, String state, String uploadLabel, String downloadLabel,
                        long startedAt, String totalLabel, long uplink, long downlink,
                        long totalUp, long totalDown, String detail, int stateCode) {
        super();
        this.active = active;
        this.startedAt = startedAt;
        this.uplink = uplink;
        this.downlink = downlink;
        this.totalUp = totalUp;
        this.totalDown = totalDown;
        this.stateCode = stateCode;

        // Null strings never reach the fields: state defaults to "off" and the texts default to
        // "".
        if (state == null) state = "off";
        this.state = state;

        if (uploadLabel == null) uploadLabel = "";
        this.uploadLabel = uploadLabel;

        if (downloadLabel == null) downloadLabel = "";
        this.downloadLabel = downloadLabel;

        if (totalLabel == null) totalLabel = "";
        this.totalLabel = totalLabel;

        if (detail == null) detail = "";
        this.detail = detail;
    }

    /** Overload for Kotlin default arguments: set bits in mask select the default values. */
    public TunnelStatus(boolean active, String state, String uploadLabel, String downloadLabel,
                        long startedAt, String totalLabel, long uplink, long downlink,
                        long totalUp, long totalDown, String detail, int stateCode, int mask) {
        // Only bits 0x40 to 0x800 are read. They reset uplink, downlink, totalUp and totalDown to
        // 0, detail to "" and stateCode to -1. The first six arguments pass through as given.
        this(active, state, uploadLabel, downloadLabel, startedAt, totalLabel,
            (mask & 0x40) != 0 ? 0L : uplink,
            (mask & 0x80) != 0 ? 0L : downlink,
            (mask & 0x100) != 0 ? 0L : totalUp,
            (mask & 0x200) != 0 ? 0L : totalDown,
            (mask & 0x400) != 0 ? "" : detail,
            (mask & 0x800) != 0 ? -1 : stateCode);
    }

    public final String formatUptime() {
        // Empty when inactive or without a start time. A clock set behind startedAt shows 0:00.
        if (!active || startedAt <= 0) return "";
        long secs = (System.currentTimeMillis() - startedAt) / 1000L;
        if (secs < 0) secs = 0;
        long h = secs / 3600;
        long m = (secs % 3600) / 60;
        long s = secs % 60;
        // 3725 s formats as "1:02:05"; 65 s formats as "1:05".
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%d:%02d", m, s);
    }

    public final boolean isBlocked() {
        return Intrinsics.areEqual(state, "blocked");
    }

    /**
     * True only for "starting", "stopping" and "reconnecting". The equals calls decide, and a hash
     * comparison must also match first.
     */
    public final boolean isTransitioning() {
        String s = state;
        int h = s.hashCode();
        if (h != -48584405) {
            if (h != 1316806720) {
                if (h == 1715648628 && s.equals("stopping")) return true;
            } else if (s.equals("starting")) {
                return true;
            }
            return false;
        }
        if (s.equals("reconnecting")) return true;
        return false;
    }
}
