// Stands for the GenAI client's prompt-cache file manager: its directory and the entries of its index file.
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cache {
    /** The directory the prompt-cache files and their index live in. */
    public File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "genai_cache");
        dir.mkdirs();
        return dir;
    }

    /** The index's entries by id; lines without an object are skipped. */
    public static HashMap parseIndex(Cache cache, JSONArray index) {
        HashMap entries = new HashMap();
        for (int i = 0; i < index.length(); i++) {
            final JSONObject line = index.optJSONObject(i);
            if (line == null) {
                continue;
            }
            final String id = line.optString("id");
            entries.put(id, new CacheEntry() {
                @Override
                public String id() {
                    return id;
                }

                @Override
                public JSONObject toJson() {
                    return line;
                }
            });
        }
        return entries;
    }
}
