package unnamed;

import java.util.ArrayList;

/**
 * One subscription's block of the catalog: its notices and the ids of its server rows, in order.
 */
public final class Block {
    public final String id;
    public final ArrayList notices;
    public final ArrayList profileIds;

    public Block(String id, ArrayList notices, ArrayList profileIds) {
        this.id = id;
        this.notices = notices;
        this.profileIds = profileIds;
    }
}
