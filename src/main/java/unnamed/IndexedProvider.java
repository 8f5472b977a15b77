/*
 * A SourceSpec that also gives access to child specs by integer index.
 */
package unnamed;

public interface IndexedProvider extends SourceSpec {
    public SourceSpec getChild(int index);
}
