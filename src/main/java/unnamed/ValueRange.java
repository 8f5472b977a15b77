/*
 * Immutable serializable range between two Bound values. It is validated on construction, compared
 * by both bounds, and printed as lower..upper using each bound's own formatting; FULL spans LOWEST
 * to HIGHEST.
 */
package unnamed;

import java.io.Serializable;

public final class ValueRange implements Serializable {
    public static final ValueRange FULL = new ValueRange(Bound.LOWEST, Bound.HIGHEST);
    public final Bound lower;
    public final Bound upper;

    public ValueRange(Bound lower2, Bound upper2) {
        this.lower = lower2;
        this.upper = upper2;
        // Rejects a lower bound that compares above the upper one, a lower of HIGHEST, or an upper
        // of LOWEST. The failure text passed to Logger3.fail shows the bounds in the same
        // lower..upper form as toString.
        if (lower2.compareBound(upper2) > 0 || lower2 == Bound.HIGHEST || upper2 == Bound.LOWEST) {
            StringBuilder sb = new StringBuilder(16);
            lower2.appendLower(sb);
            sb.append("..");
            upper2.appendUpper(sb);
            Logger3.fail("Invalid range: ".concat(sb.toString()));
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ValueRange)) {
            return false;
        }
        ValueRange valueRange = (ValueRange) obj;
        if (!this.lower.equals(valueRange.lower) || !this.upper.equals(valueRange.upper)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both bounds with the usual 31 multiplier, so ranges that are equal hash alike.
        return (this.lower.hashCode() * 31) + this.upper.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(16);
        this.lower.appendLower(sb);
        sb.append("..");
        this.upper.appendUpper(sb);
        return sb.toString();
    }
}
