package unnamed;

import java.util.Comparator;
import java.util.Set;

/**
 * kind 0 maps an app to false when it is selected and true otherwise; any other kind compares two
 * apps by what the kind-0 step gives, so selected apps come first.
 */
public final class FilterStep implements Callback, Comparator<Object> {
    public final int kind;
    public final Object arg;

    public FilterStep(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object value) {
        return Boolean.valueOf(!((Set) this.arg).contains(((AppInfo) value).packageName));
    }

    @Override
    public final int compare(Object a, Object b) {
        FilterStep step = (FilterStep) this.arg;
        return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) step.invoke(a), (Comparable) step.invoke(b));
    }
}
