// Stand-in for androidx.core.widget.AutoScrollHelper.ClampedScroller: how fast an auto-scroll goes over time (ramping up, then down after it is stopped).
package unnamed;

public class ScrollState {
    public long startTime = Long.MIN_VALUE;
    /** when the scroll was asked to stop, -1 while it runs */
    public long endTime = -1;
    public long lastTime;
    /** the ramp's value when the stop came */
    public float ratio;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    /** the target speed, in pixels per millisecond (its sign is the direction) */
    public float factor;

    /** The ramp at the time: 0 to 0.5 while ramping up, then from the stop value towards 1 while ramping down. */
    public float interpolate(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (endTime < 0 || now < endTime) {
            return 0.5f * clamp((now - startTime) / (float) rampUpDuration);
        }
        return (1f - ratio) + ratio * clamp((now - endTime) / (float) rampDownDuration);
    }

    private static float clamp(float value) {
        return value < 0f ? 0f : Math.min(value, 1f);
    }
}
