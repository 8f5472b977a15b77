/*
 * Records the outcome of a latency measurement for one profile. It clears the pinned mark, marks
 * the profile exhausted when the latency is zero or negative, stores the clamped latency, and
 * notifies every registered ProfileListener with the raw value. Kind 0 does only that. Any other
 * kind also finds the profile among all stored ones, sends telemetry, and may start a
 * network-report thread.
 */
package unnamed;

import android.content.Context;

import com.dordarex.client.model.Profile;

import java.util.Iterator;
import java.util.Objects;

public final class ProfileActionRunnable implements Runnable {
    public final int kind;
    public final String id;
    public final long duration;
    public final Context context;

    public ProfileActionRunnable(String profileId, long latencyMs, Context context, int kind) {
        this.kind = kind;
        this.id = profileId;
        this.duration = latencyMs;
        this.context = context;
    }

    @Override
    public void run() {
        int i = this.kind;
        String profileId = this.id;
        long latencyMs = this.duration;
        switch (i) {
            case 0:
                Registry.pinnedIds.remove(profileId);
                // A latency of zero or less marks the profile exhausted and stores 0: latencyMs -1
                // adds it to exhaustedIds and saves 0, yet listeners still receive -1.
                if (latencyMs > 0) {
                    Registry.exhaustedIds.remove(profileId);
                } else {
                    Registry.exhaustedIds.add(profileId);
                }
                // Kind 0 fails with NullPointerException on a null context.
                new SettingsManager(Objects.requireNonNull(this.context)).setLatency(profileId, latencyMs > 0 ? latencyMs : 0L);
                Iterator<ProfileListener> it = Registry.listeners.iterator();
                while (it.hasNext()) {
                    it.next().onProfileChanged(profileId, latencyMs);
                }
                break;

            default:
                Registry.pinnedIds.remove(profileId);
                if (latencyMs > 0) {
                    Registry.exhaustedIds.remove(profileId);
                } else {
                    Registry.exhaustedIds.add(profileId);
                }
                SettingsManager vs = new SettingsManager(context);
                vs.setLatency(profileId, latencyMs > 0 ? latencyMs : 0L);
                Profile activeProfile = null;
                // A linear search over all stored profiles; the first id match wins, and with no
                // match the telemetry and report are skipped.
                Iterator<Profile> it2 = vs.getAllProfiles().iterator();
                while (it2.hasNext()) {
                    Profile p = it2.next();
                    if (ColorMath.objectsEqual(p.id, profileId)) {
                        activeProfile = p;
                        break;
                    }
                }

                if (activeProfile != null) {
                    TelemetryUtils.sendTelemetry(context, "meter", activeProfile, latencyMs > 0, latencyMs > 0 ? latencyMs : 0L, null, 96);

                    String remark = activeProfile.remark != null ? activeProfile.remark : "";
                    String protocol = activeProfile.protocol != null ? activeProfile.protocol : "";
                    long durationMs = latencyMs > 0 ? latencyMs : 0L;

                    // The network report needs a non-blank remark and a network type other than
                    // "none", and runs on a new thread.
                    if (!StringUtils.isBlank(remark)) {
                        Context appCtx = context.getApplicationContext();
                        String netType = HistoryStats.getNetworkType(appCtx);
                        if (!netType.equals("none")) {
                            new Thread(new NetworkWorker(appCtx, netType, remark, protocol, durationMs)).start();
                        }
                    }
                }

                Iterator<ProfileListener> it3 = Registry.listeners.iterator();
                while (it3.hasNext()) {
                    it3.next().onProfileChanged(profileId, latencyMs);
                }
                break;
        }
    }
}
