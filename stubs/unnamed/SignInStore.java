// Stands for Play services' GoogleSignIn Storage: the signed-in account and options kept in shared preferences.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONException;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInStore {
    private static SignInStore instance;

    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences prefs;

    private SignInStore(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static synchronized SignInStore getInstance(Context context) {
        if (instance == null) {
            instance = new SignInStore(context.getApplicationContext());
        }
        return instance;
    }

    public static String keyFor(String prefix, String id) {
        return prefix + ":" + id;
    }

    public String read(String key) {
        lock.lock();
        try {
            return prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }

    public void save(String key, String value) {
        lock.lock();
        try {
            prefs.edit().putString(key, value).apply();
        } finally {
            lock.unlock();
        }
    }

    /** The default signed-in account, or null when none is stored or it does not parse. */
    public GoogleSignInAccount readDefaultAccount() {
        String id = read("defaultGoogleSignInAccount");
        String json = id == null ? null : read(keyFor("googleSignInAccount", id));
        if (json == null) {
            return null;
        }
        try {
            return GoogleSignInAccount.fromJson(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
