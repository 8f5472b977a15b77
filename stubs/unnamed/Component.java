// Stands for androidx.lifecycle's ViewModel: the base of the view models that ReflectionFactory makes.
package unnamed;

public abstract class Component {
}
