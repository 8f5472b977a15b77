// Stands for kotlin.sequences.Sequence under the name the app's files use.
package unnamed;

public interface SourceSpec extends Iterable {
}
