// Stands for the base facade of Kotlin's ArraysKt (kotlin.collections.ArraysKt___ArraysJvmKt).
package unnamed;

public abstract class ArrayUtilsBase {
}
