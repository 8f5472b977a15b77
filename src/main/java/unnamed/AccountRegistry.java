package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import com.dordarex.client.R;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The accounts of this device, read from account-view.json and kept as a cached snapshot. On first use the
 * legacy per-slot preferences are migrated into account files. */
public final class AccountRegistry {

    /** Stamp of the view file the cached state was parsed from. */
    public static volatile long cacheStamp;

    /** Whether the one-time preferences → account file migration already ran in this process. */
    public static volatile boolean migrationDone;

    /**
     * Copy-on-write, so dispatchEvent iterates over a snapshot while listeners are added or
     * removed on other threads.
     */
    public static final CopyOnWriteArrayList<AccountListener> listeners = new CopyOnWriteArrayList<>();

    public static final AccountState defaultState =
            new AccountState(DefaultAccountList.INSTANCE, DefaultFeatureSet.INSTANCE, null);
    /**
     * Starts as the default state, so readers never see null before the first successful load.
     */
    public static volatile AccountState cachedState = AccountRegistry.defaultState;

    /**
     * account-view.json → AccountState. The file is only reparsed when its size or mtime changed; a file that
     * cannot be parsed keeps the previous state.
     */
    public static AccountState loadAccounts(Context context) {
        try {
            File f = new File(context.getApplicationContext().getFilesDir(), "account-view.json");
            if (!f.isFile()) {
                if (!migrationDone) {
                    // Set before the migration runs, so a failure partway through is not retried
                    // in this process. It is never retried if the view file still doesn't appear.
                    migrationDone = true;
                    Context app = context.getApplicationContext();
                    String extras = app.getSharedPreferences("velius_account", Context.MODE_PRIVATE).getString("extras", "");
                    ArrayList<String> slots = new ArrayList<>();
                    // Slot ids are trimmed and empty ones dropped, so "a, ,b" yields [a, b].
                    for (String raw : (Iterable<String>) StringUtils.split(extras == null ? "" : extras,
                            new char[]{','})) {
                        String slot = StringUtils.trim(raw).toString();
                        if (!slot.isEmpty()) slots.add(slot);
                    }
                    boolean migrated = false;
                    // The default slot ("") comes first, then the extra slots.
                    for (String a : (List<String>) CollectionUtils.plus(ListFactory.of(""), slots)) {
                        SharedPreferences prefs = app.getSharedPreferences(a.length() == 0
                                ? "velius_account" : "velius_account_x_".concat(a), 0);
                        String session = prefs.getString("session", null);
                        // A slot without a session is skipped entirely: no file and no api dir
                        // copy.
                        if (session == null) continue;
                        JSONObject account = new JSONObject();
                        byte[] raw = session.getBytes(TextCharsets.UTF_8);
                        // The session string is kept as Base64 of its UTF-8 bytes under
                        // session.enc.
                        account.put("session", new JSONObject().put("enc", Base64.encodeToString(raw, Base64.NO_WRAP)));
                        // Missing or unparsable JSON prefs simply leave the key out of `account`.
                        JSONObject acct = readJsonPref(prefs, "account");
                        if (acct != null) account.put("account", acct);
                        JSONObject events = readJsonPref(prefs, "events");
                        if (events != null) account.put("events", events);
                        JSONObject labels = readJsonPref(prefs, "labels");
                        if (labels != null) account.put("labels", labels);
                        String s = prefs.getString("server", null);
                        if (s != null && !s.isEmpty()) account.put("server", s);
                        s = prefs.getString("name", null);
                        if (s != null && !s.isEmpty()) account.put("name", s);
                        s = prefs.getString("icon", null);
                        if (s != null && !s.isEmpty()) account.put("icon", s);
                        String featsCsv = prefs.getString("features", "");
                        if (featsCsv == null) featsCsv = "";
                        // Drop empty feature ids after trim (mirrors the slot filter above).
                        ArrayList<String> featsClean = new ArrayList<>();
                        for (String p : (Iterable<String>) StringUtils.split(featsCsv, new char[]{','})) {
                            String feat = StringUtils.trim(p).toString();
                            if (!feat.isEmpty()) featsClean.add(feat);
                        }
                        if (!featsClean.isEmpty())
                            account.put("features", new JSONArray(featsClean));
                        File fv;
                        if (a.isEmpty()) {
                            fv = new File(app.getFilesDir(), "account.json");
                        } else {
                            // Extra slots go to accounts/<slot>.json. The default slot goes to
                            // account.json.
                            fv = new File(app.getFilesDir(), ReflectionHelper.concat("accounts/", a, ".json"));
                        }
                        File parent = fv.getParentFile();
                        // Creates accounts/ for extra slots. It is harmless when the directory
                        // already exists.
                        if (parent != null) parent.mkdirs();
                        // Never clobber an existing account file: write only when absent.
                        if (!fv.exists()) {
                            String accountJson = account.toString();
                            // Written to a .tmp file first and then renamed, so the target name
                            // only ever holds complete JSON.
                            File tmp = new File(fv.getPath() + ".tmp");
                            FileUtils.writeText(tmp, accountJson);
                            tmp.renameTo(fv);
                        }
                        // Copy the slot's old app-api-<slot> dir to accounts/<slot>-api if not there yet.
                        if (!a.isEmpty()) {
                            File old = new File(app.getFilesDir(), "app-api-".concat(a));
                            File nv = new File(app.getFilesDir(), ReflectionHelper.concat("accounts/", a, "-api"));
                            // Copies only when the old dir exists and the target does not. A
                            // failed copy is ignored so the other slots still migrate.
                            if (old.isDirectory() && !nv.exists()) {
                                try {
                                    FileUtils.copyDirectory(old, nv);
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        // Counts as migrated even when the account file already existed, so the
                        // core is still asked for a view.
                        migrated = true;
                    }
                    // Ask the core to rebuild the view from the migrated accounts.
                    if (migrated) {
                        try {
                            // Failures are ignored. The recheck below then decides between the
                            // file and the default state.
                            VeliusCoreBridge.callEmpty(app, "account:view");
                        } catch (Throwable ignored) {
                        }
                    }
                }
                // The view file is checked again because the core may have written it during
                // migration. If it is still absent, the default state is returned and the cache is
                // untouched.
                if (!f.isFile()) return defaultState;
            }
            // Size is shifted 40 bits and XORed with mtime. For example, length 3 and mtime 1000
            // give 3·2^40 + 1000 = 3298534884328. A change in either value almost always changes
            // the stamp.
            long stamp = f.length() << 40 ^ f.lastModified();
            if (stamp == cacheStamp) return cachedState;
            Object result;
            try {
                result = parseAccountState(new JSONObject(FileUtils.readText(f, TextCharsets.UTF_8)));
            } catch (Throwable e) {
                result = new Failure(e);
            }
            // A parse failure keeps the previous state and leaves cacheStamp alone, so the file is
            // read again on the next call.
            AccountState parsed = (AccountState) (result instanceof Failure ? null : result);
            if (parsed == null) return cachedState;
            // cachedState is written before cacheStamp, so a reader that sees the new stamp in the
            // check above also sees the new state.
            cachedState = parsed;
            cacheStamp = stamp;
            return parsed;
        } catch (Throwable ex) {
            // Rethrows the original throwable unwrapped, checked ones included.
            throw rethrow(ex);
        }
    }

    /** The slot named by a "velius-account:" URI: "" for the bare prefix, null when the prefix is missing. */
    public static final String slotFromAccountUri(String uri) {
        if (uri == null) {
            uri = "";
        }
        // Only the bare prefix maps to the default slot "". "velius-account:work" gives "work",
        // any other string gives null, and null is treated as "".
        if (uri.equals("velius-account:")) {
            return "";
        }
        if (PrefixUtils.startsWith(uri, "velius-account:", false)) {
            return StringUtils.removePrefix(uri, "velius-account:");
        }
        return null;
    }

    /** Sends the user's answer for a QR login code to the server. */
    public static final void approveQrLogin(Context context, String code, boolean approve)
            throws JSONException, ApiException {
        JSONObject body = new JSONObject().put("code", code).put("approve", approve);
        requestApi(context, "/auth/qr/approve", body);
    }

    /** Calls a core command with the given arguments as a JSON array; a missing reply is a network error. */
    public static JSONObject callRpc(Context context, String command, Object... typedArgs) {
        try {
            try {
                JSONArray arr = new JSONArray();
                for (Object x : typedArgs) {
                    // Null arguments become JSON null, so every argument keeps its position in the
                    // array.
                    if (x == null) {
                        x = JSONObject.NULL;
                    }
                    arr.put(x);
                }
                String argsJson = arr.toString();
                JSONObject r = VeliusCoreBridge.invoke(context, command, argsJson);
                checkResponse(r);
                return r;
            } catch (CoreException e) {
                throw new ApiException("network", "сервер не отвечает — проверьте интернет");
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Delivers one account event in this process and, when the VPN process is running, forwards it there too.
     */
    public static final void publishAccountEvent(Context context, String name, String json) {
        // Local listeners always get the event first. It is forwarded only when isVpnProcess
        // returns true.
        dispatchEvent(name, json);
        if (VpnBridge.isVpnProcess(context)) {
            Bundle args = new Bundle();
            args.putString("kind", "account");
            args.putString("name", name);
            args.putString("data", json);
            VpnBridge.sendToService(context, args);
        }
    }

    /**
     * The cabinet URL for the given page, or null when there is no home account, the cabinet.link feature is
     * off, or the core has no fresh URL.
     */
    public static final String getCabinetUrl(Context context, String page) throws JSONException {
        // The core is not called at all unless there is a home account and cabinet.link is among
        // the features.
        boolean gated = getHomeAccountId(context) != null
                && loadAccounts(context).features.contains("cabinet.link");
        if (!gated) return null;
        JSONObject r = VeliusCoreBridge.callJson(context, "account:cabinet-url",
                new JSONObject().put("page", page));
        // A reply without fresh=true, or with an empty url, yields null.
        if (!r.optBoolean("fresh")) return null;
        String url = r.optString("url");
        if (url.isEmpty()) return null;
        return url;
    }

    /** The stored account object of a slot, or null for an unknown slot. */
    public static final JSONObject getAccountExtras(Context context, String slot) {
        AccountEntry entry = findAccount(context, slot);
        if (entry != null) {
            return entry.account;
        }
        return null;
    }

    /** Notifies every listener; an unparsable payload is passed on as an empty object. */
    public static final void dispatchEvent(String name, String json) {
        Object parsed;
        try {
            parsed = new JSONObject(json);
        } catch (Throwable e) {
            parsed = new Failure(e);
        }
        // An unparsable payload still reaches every listener, as an empty object.
        JSONObject data = (JSONObject) (parsed instanceof Failure ? new JSONObject() : parsed);
        for (AccountListener l : listeners) {
            // A throwing listener does not stop delivery to the rest.
            try {
                l.onAccountEvent(name, data);
            } catch (Throwable ignored) {
            }
        }
    }

    public static final boolean hasAccounts(Context context) {
        return !loadAccounts(context).accounts.isEmpty();
    }

    /** Calls a server API path through the home account; returns the reply's data object (empty when absent). */
    public static JSONObject requestApi(Context context, String path, JSONObject body)
            throws JSONException, ApiException {
        JSONObject request = new JSONObject().put("home", true).put("path", path).put("body", body)
                .put("timeout", 30);
        JSONObject data = requestJson(context, "account:api", request).optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    /** The id of the home account, or null when there is none. */
    public static final String getHomeAccountId(Context context) {
        for (Object o : loadAccounts(context).accounts) {
            AccountEntry entry = (AccountEntry) o;
            if (entry.home) {
                return entry.id;
            }
        }
        return null;
    }

    /** The icon of an account; "server" when none is set. */
    public static final String getAccountIcon(Context context, String slot) {
        AccountEntry acc = findAccount(context, slot);
        String icon = acc != null ? acc.icon : null;
        // Both a null and an empty icon fall back to "server".
        if (icon == null) icon = "";
        return icon.length() == 0 ? "server" : icon;
    }

    /** The launch payload for the core: directories, version, roots, api and the device description. */
    public static final JSONObject buildDeviceInfo(Context context) throws JSONException {
        // The version string here must match app_version below.
        JSONObject info = new JSONObject()
                .put("dir", context.getFilesDir().getAbsolutePath())
                .put("version", "4.4.1")
                .put("platform", "android")
                .put("roots", StringUtils.trim("t0aPPI4NNxeC-35vaGIeM5M8nk5NUJcyrgAdZvMkB7Y").toString())
                .put("api", StringDecoder.decodeBase64Xor(
                        "Mrdj7kJR-yfGX49v-hBh2y-wZPtSHqZtiUyJLKAdecYqsC2xHhihaolZgy3lAH7BP6Bi7FRFt2fK"));
        // ANDROID_ID may be null; it is sent as "".
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) androidId = "";
        Object hn;
        try {
            // The device_name setting may be missing or its read may throw. Either way the name is
            // sent as "".
            hn = Settings.Global.getString(context.getContentResolver(), "device_name");
        } catch (Throwable e) {
            hn = new Failure(e);
        }
        String hostname = (String) (hn instanceof Failure ? null : hn);
        if (hostname == null) hostname = "";
        JSONObject device = new JSONObject()
                .put("hwid", androidId)
                .put("name", hostname)
                .put("model", StringUtils.trim(Build.MANUFACTURER + " " + Build.MODEL).toString())
                .put("os", "Android")
                .put("os_version", Build.VERSION.RELEASE)
                .put("app", "Velius")
                .put("app_version", "4.4.1")
                .put("platform", "Android");
        // Uses the language of the first configured locale only.
        return info.put("device", device)
                .put("lang", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * Asks the server what device the code belongs to, so the confirmation screen can show the login details.
     * A reply without a device is an internal error.
     */
    public static final QrDeviceInfo inspectQrCode(Context context, String code)
            throws JSONException, ApiException {
        JSONObject data = requestApi(context, "/auth/qr/inspect", new JSONObject().put("code", code));
        JSONObject dev = data.optJSONObject("device");
        QrDeviceInfo result = null;
        if (dev != null) {
            String name = JsonFields.readString("name", dev);
            String platform = JsonFields.readString("platform", dev);
            String os = JsonFields.readString("os", dev);
            String app = JsonFields.readString("app", dev);
            String appVersion = JsonFields.readString("app_version", dev);
            // May be "" when the reply has no expiry.
            String expires = StringUtils.trim(data.optString("expires_at")).toString();
            QrDeviceInfo candidate = new QrDeviceInfo(
                    name, platform, os, app, appVersion, expires);
            // Accepted only when at least one of name, platform or os is non-empty. App fields
            // alone are not enough.
            if (!(name.isEmpty() && platform.isEmpty() && os.isEmpty())) result = candidate;
        }
        if (result == null) {
            throw new ApiException("internal", "сервер не прислал, кто входит — попробуйте ещё раз");
        }
        return result;
    }

    /** True when the only account is the home account. */
    public static final boolean isSingleHomeAccount(Context context) {
        List<?> accounts = loadAccounts(context).accounts;
        // True only for exactly one account that is also home. An empty list is false.
        return accounts.size() == 1 && ((AccountEntry) accounts.get(0)).home;
    }

    /** A velius://key/ link carrying the key with its root and api list; the bare key when there is no holder. */
    public static String buildKeyLink(String key, KeyLinkAction holder) {
        try {
            if (holder == null) {
                return key;
            }
            // The key is inserted as is. Root and the comma-joined api list are URL-encoded, so
            // ["a","b"] becomes a%2Cb.
            return "velius://key/" + key + "?root=" + URLEncoder.encode(holder.root, "UTF-8") + "&api="
                    + URLEncoder.encode(CollectionUtils.joinToString(holder.apis, ",", null, 62), "UTF-8");
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /** The label of an account, or "" when unknown. */
    public static final String getAccountLabel(Context context, String slot) {
        AccountEntry acc = findAccount(context, slot);
        String label = acc != null ? acc.label : null;
        return label == null ? "" : label;
    }

    /** Calls a core command and checks its reply; a missing reply is a network error. */
    public static JSONObject requestJson(Context context, String command, JSONObject args) throws ApiException {
        try {
            JSONObject r = VeliusCoreBridge.callJson(context, command, args);
            checkResponse(r);
            return r;
        } catch (CoreException e) {
            throw new ApiException("network", "сервер не отвечает — проверьте интернет");
        }
    }

    /** Parses a JSON object preference; null when missing or unparsable. */
    public static final JSONObject readJsonPref(SharedPreferences prefs, String key) {
        String saved = prefs.getString(key, null);
        if (saved == null) return null;
        Object r;
        try {
            // Any unparsable value, a JSON array included, yields null rather than an exception.
            r = new JSONObject(saved);
        } catch (Throwable e) {
            r = new Failure(e);
        }
        return r instanceof Failure ? null : (JSONObject) r;
    }

    /** account view JSON → the AccountState object. */
    public static AccountState parseAccountState(JSONObject view) {
        List<AccountEntry> accounts = new ArrayList<>();
        JSONArray arr = view.optJSONArray("accounts");
        if (arr == null) arr = new JSONArray();
        for (int i = 0; i < arr.length(); i++) {
            // Entries that are not objects are skipped.
            JSONObject a = arr.optJSONObject(i);
            if (a == null) continue;
            accounts.add(new AccountEntry(
                    Objects.requireNonNull(a.optString("id", "")),
                    a.optBoolean("home", false),
                    Objects.requireNonNull(a.optString("label", "")),
                    Objects.requireNonNull(a.optString("icon", "")),
                    Objects.requireNonNull(a.optString("name", "")),
                    Objects.requireNonNull(a.optString("serverName", "")),
                    a.optJSONObject("account"),
                    Objects.requireNonNull(a.optString("loginMark", ""))
            ));
        }
        Set<String> features = new HashSet<>();
        JSONArray feats = view.optJSONArray("features");
        if (feats != null) {
            for (int i = 0; i < feats.length(); i++) {
                String f = feats.optString(i, "");
                // Empty feature ids are dropped, and duplicates collapse in the set.
                if (!f.isEmpty()) features.add(f);
            }
        }
        return new AccountState(
                accounts,
                features,
                view.optJSONObject("routing")
        );
    }

    /** Asks the core to refresh one account slot; returns its account object (empty when absent). */
    public static final JSONObject refreshSlot(Context context, String slot) {
        try {
            JSONObject args = new JSONObject().put("id", slot);
            JSONObject account = requestJson(context, "account:refresh-slot", args).optJSONObject("account");
            // A reply without an account object yields an empty object, never null.
            return account == null ? new JSONObject() : account;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /** The AES/GCM session key from the Android key store, created on first use. */
    public static SecretKey getSessionKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        SecretKey key = null;
        // The AndroidKeyStore must be loaded with a null parameter before any lookup.
        keyStore.load(null);
        // An existing key is reused. Generating a new one under the same alias would replace it,
        // and data encrypted before could no longer be decrypted.
        Key stored = keyStore.getKey("velius-account-session", null);
        if (stored instanceof SecretKey) {
            key = (SecretKey) stored;
        }
        if (key != null) {
            return key;
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // 3 = encrypt | decrypt
        generator.init(new KeyGenParameterSpec.Builder("velius-account-session", 3).setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding").build());
        return generator.generateKey();
    }

    /** The account with the given id, or null. */
    public static AccountEntry findAccount(Context context, String slot) {
        for (Object o : loadAccounts(context).accounts) {
            AccountEntry entry = (AccountEntry) o;
            // Exact id match. A null slot never matches.
            if (entry.id.equals(slot)) {
                return entry;
            }
        }
        return null;
    }

    /** The name of an account that is home or has a server name; otherwise the generic fallback name. */
    public static final String getAccountName(Context context, String slot) {
        AccountEntry acc = findAccount(context, slot);
        // Non-home accounts without a server name show the generic fallback name even if they have
        // a name.
        if (acc != null && (acc.home || acc.serverName.length() > 0)) {
            return acc.name;
        }
        return context.getString(R.string.account_add_fallback_name);
    }

    /** The ids of all accounts. */
    public static final ArrayList<String> getAccountIds(Context context) {
        List<?> accounts = loadAccounts(context).accounts;
        ArrayList<String> ids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(accounts, 10));
        for (Object o : accounts) {
            ids.add(((AccountEntry) o).id);
        }
        return ids;
    }

    /** The QR login flow only works if there is a home account and the server enabled it. */
    public static final boolean isQrLoginEnabled(Activity activity) {
        if (getHomeAccountId(activity) == null) {
            return false;
        }
        return loadAccounts(activity).features.contains("auth.qr");
    }

    /** Throws an ApiException for a reply without "ok". */
    public static void checkResponse(JSONObject response) throws ApiException {
        // A missing "ok" counts as failure.
        if (response.optBoolean("ok", false)) {
            return;
        }
        // Defaults are code "internal" and a generic text when the message is empty. The notice
        // may be "".
        String code = response.optString("code", "internal");
        String message = response.optString("message");
        String text = message.length() == 0
                ? "не получилось — попробуйте ещё раз"
                : message;
        String notice = response.optString("notice");
        throw new ApiException(code, text, notice);
    }

    /**
     * The erased cast lets any throwable leave without wrapping or declaration. The
     * RuntimeException return type only lets callers write "throw rethrow(ex)". It never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
