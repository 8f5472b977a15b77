// Stands for datatransport's SchedulerConfig.ConfigValue: base delay, maximum delay and the conditions of one priority.
package unnamed;

import java.util.Set;

public class BackoffValues {
    public final long baseDelay;
    public final long maxDelay;
    public final Set flags;

    public BackoffValues(long baseDelay, long maxDelay, Set flags) {
        this.baseDelay = baseDelay;
        this.maxDelay = maxDelay;
        this.flags = flags;
    }

    @Override
    public String toString() {
        return "ConfigValue{delta=" + baseDelay + ", maxAllowedDelay=" + maxDelay + ", flags=" + flags + "}";
    }
}
