// Stands for Guava's Function: turns a value into another.
package unnamed;

public interface Function {
    Object apply(Object input);
}
