/*
 * Holds a clock and a map from ScheduleKey to BackoffValues, computes retry delays from them, and
 * compares instances by clock and map.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
    public final HashMap values;
    public final TimeSource clock;

    public SchedulerConfig(TimeSource clock, HashMap values) {
        super();
        this.clock = clock;
        this.values = values;
    }

    /**
     * Needs an entry for the key, or value is null and throws. For example, with baseDelay 30000,
     * attempt 1 gives log(0), which is negative infinity, so the factor is max(1, -0.0) = 1 and
     * the result is 30000. Attempt 2 gives 30000·3·max(1, 9.21/10.31) = 90000. The result is then
     * raised to at least the time left until minTimestamp and capped at maxDelay.
     */
    public final long computeBackoff(ScheduleKey key, long minTimestamp, int attempt) {
        long timeDiff = minTimestamp - this.clock.getTimestamp();
        BackoffValues value = (BackoffValues) this.values.get(key);
        long delay = value.baseDelay;
        attempt -= 1;
        // A base delay of 1 or less is replaced by 2 inside the logarithm only. The multiplier
        // still uses baseDelay.
        if(delay > 1L) {
        }
        else {
            delay = 2;
        }

        return Math.min(Math.max(((long)(value.baseDelay * Math.pow(3, ((long)attempt)) * Math.max(1, Math.log(10000) / Math.log(((double)(delay * ((long)attempt))))))), timeDiff), value.maxDelay);
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;
        if(o == this) {
            result = true;
        }
        else if(!(o instanceof SchedulerConfig)) {
            result = false;
        }
        else if((this.clock.equals(((SchedulerConfig)o).clock)) && (this.values.equals(((SchedulerConfig)o).values))) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return (this.clock.hashCode() ^ 1000003) * 1000003 ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
