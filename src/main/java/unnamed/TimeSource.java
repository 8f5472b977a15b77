/*
 * Single-method interface whose implementations return a timestamp as a long.
 */
package unnamed;

public interface TimeSource {
	public long getTimestamp();
}
