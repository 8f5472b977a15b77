// Stands for the library defaults read when Constants loads; only the flags are read.
package unnamed;

public abstract class OptionDefaults {
    public static final int flags = 0;
}
