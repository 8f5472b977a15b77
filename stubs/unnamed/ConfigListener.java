// Stand-in for androidx.lifecycle.ViewModelProvider.Factory: makes a view model of a class.
package unnamed;

public interface ConfigListener {
    Component create(Class<?> modelClass, ConfigDefaults extras);
}
