/*
 * Immutable value that describes a cache entry by name, path, prompt prefix and model name. toJson
 * writes the four fields under snake_case keys. equals, hashCode and toString read every field, so
 * none of them may be null for these methods to work.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExplicitCacheMetadata implements CacheMetadata {
    public final String name;
    public final String path;
    public final String promptPrefix;
    public final String modelName;

    public ExplicitCacheMetadata(String name, String path, String promptPrefix, String modelName) {
        this.name = name;
        this.path = path;
        this.promptPrefix = promptPrefix;
        this.modelName = modelName;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("name", name);
        obj.put("path", path);
        obj.put("prompt_prefix", promptPrefix);
        obj.put("model_name", modelName);
        return obj;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any other CacheMetadata implementation is never equal, even when its fields match.
        if (!(other instanceof ExplicitCacheMetadata)) {
            return false;
        }
        ExplicitCacheMetadata that = (ExplicitCacheMetadata) other;
        return name.equals(that.name) && path.equals(that.path)
                && promptPrefix.equals(that.promptPrefix) && modelName.equals(that.modelName);
    }

    @Override
    public final int hashCode() {
        // Folds the four hashes with factor 31, in the same field order that equals compares, so
        // equal objects hash alike.
        int result = name.hashCode();
        result = result * 31 + path.hashCode();
        result = result * 31 + promptPrefix.hashCode();
        return result * 31 + modelName.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(
                name.length() + path.length() + promptPrefix.length() + modelName.length() + 62);
        TextBuilders.appendAll(builder, "ExplicitCacheMetadata(name=", name, ", path=", path);
        TextBuilders.appendAll(builder, ", promptPrefix=", promptPrefix, ", modelName=", modelName);
        return builder.append(")").toString();
    }
}
