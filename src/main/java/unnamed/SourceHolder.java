/*
 * Keeps the listener's target, cast to OverridesPart, as its source. A target of any other type
 * throws ClassCastException.
 */
package unnamed;

public final class SourceHolder {
    public final OverridesPart source;

    public SourceHolder(ItemAnimatorListener listener) {
        Object target = listener.target;
        this.source = (OverridesPart) target;
    }
}
