// Stand-in for androidx.core.util.Consumer: takes a value.
package unnamed;

public interface Consumer2 {
    void accept(Object value);
}
