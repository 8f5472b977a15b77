package unnamed;

import com.dordarex.client.R;
import com.dordarex.client.ui.HotspotActivity;

/**
 * The index picks what invoke() supplies: 0 the settings, 1 the port value, 2 the login value,
 * 3 the address, and any other value the hint under the address.
 */
public final class HotspotViewFinder implements Provider {
    public final int index;
    public final HotspotActivity activity;

    public HotspotViewFinder(HotspotActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HotspotActivity activity = this.activity;
        switch (this.index) {
            case 0:
                return new SettingsManager(activity);
            case 1:
                return activity.findViewById(R.id.hotspot_port_value);
            case 2:
                return activity.findViewById(R.id.hotspot_auth_value);
            case 3:
                return activity.findViewById(R.id.hotspot_address);
            default:
                return activity.findViewById(R.id.hotspot_address_hint);
        }
    }
}
