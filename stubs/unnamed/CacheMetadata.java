// Stands for the GenAI client's cache metadata (name, path and JSON form).
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface CacheMetadata {
    String getName();

    String getPath();

    JSONObject toJson() throws JSONException;
}
