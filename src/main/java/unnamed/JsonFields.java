package unnamed;

import org.json.JSONObject;

public final class JsonFields {
    private JsonFields() {
    }

    /** The trimmed string value of key, "" when absent. */
    public static String readString(String key, JSONObject obj) {
        return StringUtils.trim(obj.optString(key)).toString();
    }
}
