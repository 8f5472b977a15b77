// Stand-in for androidx.lifecycle.ViewModelProvider: the activity's one instance of a view-model class, made on first use.
package unnamed;

public class ViewModelLookup {
    public final FragmentActivity owner;

    public ViewModelLookup(FragmentActivity owner) {
        this.owner = owner;
    }

    public Object createViewModel(Class<?> modelClass) {
        Object model = owner.viewModels.get(modelClass);
        if (model == null) {
            try {
                model = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            owner.viewModels.put(modelClass, model);
        }
        return model;
    }
}
