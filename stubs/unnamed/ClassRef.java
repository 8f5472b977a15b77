// Stands for the field annotation type of the generated encoders (the key of a descriptor); a few stubs also call the helper through it.
package unnamed;

public abstract class ClassRef extends ChainUtil {
}
