// Stands for the dependency-injection Provider under its hidden name: hands out a value on each get.
package unnamed;

public interface ia0 {
    Object get();
}
