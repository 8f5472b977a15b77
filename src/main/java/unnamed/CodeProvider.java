/*
 * Declares a single accessor for an int code that implementers supply.
 */
package unnamed;

public interface CodeProvider {
    int getCode();
}
