// Stands for kotlin.reflect.KDeclarationContainer: the class or package a callable reference belongs to.
package unnamed;

public interface Adapter2 {
}
