// Stands for Play services' GoogleSignInOptions (b = read the stored JSON form).
package com.google.android.gms.auth.api.signin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class GoogleSignInOptions {
    public final List<String> scopes;
    public final String accountName;
    public final String serverClientId;

    public GoogleSignInOptions(List<String> scopes, String accountName, String serverClientId) {
        this.scopes = scopes;
        this.accountName = accountName;
        this.serverClientId = serverClientId;
    }

    public static GoogleSignInOptions b(String json) throws JSONException {
        // Only null gives null here; Play services also gives null for an empty string, which here
        // throws JSONException instead.
        if (json == null) {
            return null;
        }
        JSONObject obj = new JSONObject(json);
        ArrayList<String> scopes = new ArrayList<>();
        JSONArray array = obj.optJSONArray("scopes");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                scopes.add(array.getString(i));
            }
        }
        return new GoogleSignInOptions(scopes, obj.optString("accountName", null), obj.optString("serverClientId", null));
    }
}
