// Stands for the passwords that Play services keeps on this device for the app (id -> password, newest last).
package com.google.android.gms.auth.api.identity.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SavedPasswords {
    private static final LinkedHashMap<String, String> PASSWORDS = new LinkedHashMap<>();

    private SavedPasswords() {
    }

    public static synchronized void save(String id, String password) {
        PASSWORDS.remove(id);
        PASSWORDS.put(id, password);
    }

    /** The newest saved entry, or null when none is kept. */
    public static synchronized Map.Entry<String, String> newest() {
        Map.Entry<String, String> last = null;
        for (Map.Entry<String, String> entry : PASSWORDS.entrySet()) {
            last = entry;
        }
        return last == null ? null : new java.util.AbstractMap.SimpleImmutableEntry<>(last);
    }

    public static synchronized void clear() {
        PASSWORDS.clear();
    }
}
