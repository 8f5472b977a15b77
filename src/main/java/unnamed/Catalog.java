package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The home screen's catalog as the core computes it (screen:update "catalog"): subscription
 * blocks, server rows, the locations summary, the modes and their servers, a mode the core
 * forces, and the grace state. Built by AccountManager.
 */
public final class Catalog {
    public final boolean official;
    public final boolean graceActive;
    public final String subscriptionId;
    public final List modes;
    public final String forcedMode;
    public final String query;
    public final List pinnedIds;
    public final List smartIds;
    public final List visibleIds;
    public final List blocks;
    public final boolean showSubscriptionHeaders;
    public final Map rows;
    public final int serverCount;
    public final int secondaryCount;
    public final List countries;
    public final List notices;
    public final List probe;
    public final Map labels;
    public final String layoutKey;
    public final boolean hasSubscription;

    public Catalog(boolean official, boolean graceActive, String subscriptionId, List modes, String forcedMode, String query,
            List pinnedIds, List smartIds, List visibleIds, List blocks, boolean showSubscriptionHeaders, Map rows,
            int serverCount, int secondaryCount, List countries, List notices, List probe, Map labels, String layoutKey) {
        this.official = official;
        this.graceActive = graceActive;
        this.subscriptionId = subscriptionId;
        this.modes = modes;
        this.forcedMode = forcedMode;
        this.query = query;
        this.pinnedIds = pinnedIds;
        this.smartIds = smartIds;
        this.visibleIds = visibleIds;
        this.blocks = blocks;
        this.showSubscriptionHeaders = showSubscriptionHeaders;
        this.rows = rows;
        this.serverCount = serverCount;
        this.secondaryCount = secondaryCount;
        this.countries = countries;
        this.notices = notices;
        this.probe = probe;
        this.labels = labels;
        this.layoutKey = layoutKey;
        this.hasSubscription = !blocks.isEmpty();
    }

    /**
     * The catalog's entry for a mode (its server), or null when the core offers none.
     */
    public Mode find(String mode) {
        for (Object entry : modes) {
            if (((Mode) entry).id.equals(mode)) {
                return (Mode) entry;
            }
        }
        return null;
    }
}
