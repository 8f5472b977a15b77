// Stands for a library base class of the optimised-away holders; none of its members is called here.
package unnamed;

public abstract class AbstractDelegate {
}
