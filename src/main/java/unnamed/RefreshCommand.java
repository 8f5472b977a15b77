package unnamed;

import java.util.ArrayList;

/** A refresh command from the core's sub:refresh-command: its stamp, the ids to refresh and the delay. */
public final class RefreshCommand {
    public final long doneAt;
    public final ArrayList<String> staleIds;
    public final long delayMs;

    public RefreshCommand(long doneAt, ArrayList<String> staleIds, long delayMs) {
        this.doneAt = doneAt;
        this.staleIds = staleIds;
        this.delayMs = delayMs;
    }
}
