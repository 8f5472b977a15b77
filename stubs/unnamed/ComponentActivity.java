// Stand-in for androidx.activity.ComponentActivity as a view-model owner: its view-model store, default factory (no-arg constructor) and creation extras.
package unnamed;

import android.app.Activity;

public class ComponentActivity extends Activity {
    private ConfigSource viewModelStore;

    public ConfigSource configSource() {
        if (viewModelStore == null) {
            viewModelStore = new ConfigSource();
        }
        return viewModelStore;
    }

    public ConfigListener configListener() {
        return (modelClass, extras) -> ReflectionFactory.newInstance2(modelClass);
    }

    public ConfigDefaults configDefaults() {
        return Defaults.EMPTY;
    }
}
