// Stand-in for androidx.lifecycle.viewmodel.CreationExtras: values a factory may use when it makes a view model.
package unnamed;

import java.util.HashMap;

public class ConfigDefaults {
    public final HashMap<String, Object> values = new HashMap<>();
}
