// Stands for the GenAI prompt-cache file manager's entry: its id and its line of the index file.
package unnamed;

import org.json.JSONObject;

public interface CacheEntry {
    String id();

    JSONObject toJson();
}
