/*
 * Holds the shared default policy and format options, set once when the class loads.
 */
package unnamed;

public abstract class Constants {
    public static final PolicyOption DEFAULT_POLICY;
    public static final FormatOption DEFAULT_FORMAT;

    static {
        DEFAULT_POLICY = PolicyOption.DEFAULT;
        int flags = OptionDefaults.flags;
        DEFAULT_FORMAT = FormatOption.DEFAULT;
    }
}
