/*
 * Abstract subclass of wd0 that adds no members or behavior of its own.
 */
package unnamed;

public abstract class AbstractVariant extends wd0 {
}
