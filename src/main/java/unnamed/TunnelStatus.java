/*
 * Immutable record of a tunnel's state, start time, byte counts, rates and error details, with
 * helpers that read it. The constructor replaces null strings, so the helpers never meet null.
 * formatUptime renders the time elapsed since startedAt, while isBlocked and isTransitioning
 * classify state by exact string match.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Locale;

public final class TunnelStatus {
    public final boolean active;
    public final String state;
    public final String status;
    public final String profileRemark;
    public final long startedAt;
    public final String error;
    public final long rxBytes;
    public final long txBytes;
    public final long downRate;
    public final long upRate;
    public final String errorCode;
    public final int coreCode;

    public static final String[] UNITS = {"КБ", "МБ", "ГБ", "ТБ"};

    public TunnelStatus(boolean active, String state, String status, String profileRemark,
                        long startedAt, String error, long rxBytes, long txBytes,
                        long downRate, long upRate, String errorCode, int coreCode) {
        super();
        this.active = active;
        this.startedAt = startedAt;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
        this.downRate = downRate;
        this.upRate = upRate;
        this.coreCode = coreCode;

        // Null strings are normalized here, so every String field is non-null: state defaults to
        // "off" and the others to "".
        if (state == null) state = "off";
        this.state = state;

        if (status == null) status = "";
        this.status = status;

        if (profileRemark == null) profileRemark = "";
        this.profileRemark = profileRemark;

        if (error == null) error = "";
        this.error = error;

        if (errorCode == null) errorCode = "";
        this.errorCode = errorCode;
    }

    /** Overload for Kotlin default arguments: set bits in mask select the default values. */
    public TunnelStatus(boolean active, String state, String status, String profileRemark,
                        long startedAt, String error, long rxBytes, long txBytes,
                        long downRate, long upRate, String errorCode, int coreCode, int mask) {
        // Only bits 0x40 to 0x800 are read. They reset rxBytes, txBytes, downRate and upRate to
        // 0, errorCode to "" and coreCode to -1. The first six arguments pass through as given.
        this(active, state, status, profileRemark, startedAt, error,
            (mask & 0x40) != 0 ? 0L : rxBytes,
            (mask & 0x80) != 0 ? 0L : txBytes,
            (mask & 0x100) != 0 ? 0L : downRate,
            (mask & 0x200) != 0 ? 0L : upRate,
            (mask & 0x400) != 0 ? "" : errorCode,
            (mask & 0x800) != 0 ? -1 : coreCode);
    }

    public final String formatUptime() {
        // Empty when the tunnel is inactive or has no positive start time.
        if (!active || startedAt <= 0) return "";
        long secs = (System.currentTimeMillis() - startedAt) / 1000L;
        // Clamped to 0 when the clock reads earlier than startedAt.
        if (secs < 0) secs = 0;
        long h = secs / 3600;
        long m = (secs % 3600) / 60;
        long s = secs % 60;
        // For example, 3725 s gives h=1, m=2, s=5 and "1:02:05", while 125 s gives "2:05"; the
        // hour is dropped when it is zero.
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%d:%02d", m, s);
    }

    public final boolean isBlocked() {
        return Intrinsics.areEqual(state, "blocked");
    }

    public final boolean isTransitioning() {
        String s = state;
        int h = s.hashCode();
        // The hash is only a prefilter, and each branch confirms with equals. So true comes only
        // for "stopping", "starting" or "reconnecting", while "off" and "blocked" give false.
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
