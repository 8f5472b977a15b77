// Stands for Guava's Preconditions under another shaded copy's name (see Checks).
package unnamed;

public abstract class IndexChecks extends Checks {
}
