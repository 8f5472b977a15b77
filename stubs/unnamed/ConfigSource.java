// Stand-in for androidx.lifecycle.ViewModelStore: an owner's view models by key.
package unnamed;

import java.util.HashMap;

public class ConfigSource {
    private final HashMap<String, Component> models = new HashMap<>();

    public Component get(String key) {
        return models.get(key);
    }

    public void put(String key, Component model) {
        models.put(key, model);
    }
}
