// Stands for datatransport's SchedulerConfig.ConfigValue under another name; it is BackoffValues.
package unnamed;

import java.util.Set;

public class PriorityConfig extends BackoffValues {
    public PriorityConfig(long baseDelay, long maxDelay, Set flags) {
        super(baseDelay, maxDelay, flags);
    }
}
