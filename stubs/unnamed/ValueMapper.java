// Stands for a library value mapper (a Function: here the identity on byte arrays).
package unnamed;

public interface ValueMapper {
    Object apply(Object value);
}
