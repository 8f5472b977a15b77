// Stands for kotlin.jvm.functions.Function0 under the name the app's files use; its classes are also passed as Task.
package unnamed;

public interface Provider extends Task {
}
