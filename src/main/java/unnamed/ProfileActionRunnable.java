package unnamed;

import android.content.Context;

import com.dordarex.client.model.Profile;

import java.util.Iterator;
import java.util.Objects;

/**
 * Both kinds update the pause state the same way; the default kind also sends telemetry and may
 * start a network worker.
 */
public final class ProfileActionRunnable implements Runnable {
    public final int kind;
    public final String id;
    public final long duration;
    public final Context context;

    public ProfileActionRunnable(String str, long j, Context context, int i) {
        this.kind = i;
        this.id = str;
        this.duration = j;
        this.context = context;
    }

    @Override
    public void run() {
        int i = this.kind;
        String str = this.id;
        long j = this.duration;
        switch (i) {
            case 0:
                Registry.pinnedIds.remove(str);
                // A positive duration clears the exhausted mark. Zero or a negative value marks
                // the id exhausted and stores 0.
                if (j > 0) {
                    Registry.exhaustedIds.remove(str);
                } else {
                    Registry.exhaustedIds.add(str);
                }
                // A null context throws here, before any listener is notified.
                new SettingsManager(Objects.requireNonNull(this.context)).setLatency(str, j > 0 ? j : 0L);
                Iterator<ProfileListener> it = Registry.listeners.iterator();
                while (it.hasNext()) {
                    it.next().onProfileChanged(str, j);
                }
                break;

            default:
                Registry.pinnedIds.remove(str);
                if (j > 0) {
                    Registry.exhaustedIds.remove(str);
                } else {
                    Registry.exhaustedIds.add(str);
                }
                SettingsManager vs = new SettingsManager(context);
                vs.setLatency(str, j > 0 ? j : 0L);
                Profile activeProfile = null;
                // The first profile with a matching id is used; with none, only the listeners are
                // notified.
                Iterator<Profile> it2 = vs.getAllProfiles().iterator();
                while (it2.hasNext()) {
                    Profile p = it2.next();
                    if (ColorMath.objectsEqual(p.id, str)) {
                        activeProfile = p;
                        break;
                    }
                }

                if (activeProfile != null) {
                    TelemetryUtils.sendTelemetry(context, "meter", activeProfile, j > 0, j > 0 ? j : 0L, null, 96);

                    String remark = activeProfile.remark != null ? activeProfile.remark : "";
                    String protocol = activeProfile.protocol != null ? activeProfile.protocol : "";
                    long durationSecs = j > 0 ? j : 0L;

                    // The worker starts only for a non-blank remark and a network type other than
                    // "none".
                    if (!StringUtils.isBlank(remark)) {
                        Context appCtx = context.getApplicationContext();
                        String netType = HistoryStats.getNetworkType(appCtx);
                        if (!netType.equals("none")) {
                            new Thread(new NetworkWorker(appCtx, netType, remark, protocol, durationSecs)).start();
                        }
                    }
                }

                // Listeners are notified only after the settings are saved.
                Iterator<ProfileListener> it3 = Registry.listeners.iterator();
                while (it3.hasNext()) {
                    it3.next().onProfileChanged(str, j);
                }
                break;
        }
    }
}
