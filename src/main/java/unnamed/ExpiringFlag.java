/*
 * Holds a boolean flag paired with a millisecond timeout; the no-arg constructor gives false and
 * zero.
 */
package unnamed;

public final class ExpiringFlag
{
    public boolean enabled;
    public long timeoutMillis;
    
    public ExpiringFlag() {
        this.enabled = false;
        this.timeoutMillis = 0L;
    }
    
    public ExpiringFlag(final long timeoutMillis, final boolean enabled) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
    }
}
