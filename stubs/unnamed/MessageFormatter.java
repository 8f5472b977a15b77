// Stands for Guava's Strings.lenientFormat under another shaded copy's name (see FormatUtils).
package unnamed;

public abstract class MessageFormatter extends FormatUtils {
}
