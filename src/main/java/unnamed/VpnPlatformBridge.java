/*
 * Answers string-channel calls from the core Platform interface. call parses the JSON payload,
 * dispatch routes it by channel name, and the answer goes back as a JSON envelope. Channels
 * prefixed "tunnel:" go to the VPN service. The others read or change connection state, stored
 * subscriptions and profiles, AES-GCM sealed strings and host lookups. Every call builds fresh
 * store objects from the application context kept at construction, so nothing is cached between
 * calls.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.core.velius.Platform;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VpnPlatformBridge implements Platform {
    public final Context appContext;

    public VpnPlatformBridge(Context context) {
        // The application context is kept instead of the caller's context, so the bridge cannot
        // hold a short-lived component such as an Activity alive.
        this.appContext = context.getApplicationContext();
    }

    // Wraps the dispatch result as {"result": ...} or a failure as {"error": {"code", "message"}}.
    @Override
    public final String call(String channel, String payload) throws JSONException {
        String s = payload;
        // A null payload throws NullPointerException here, before the try, so it escapes call
        // instead of becoming an error envelope.
        s.getClass();
        try {
            // When StringHelpers.isBlank accepts the payload the channel gets an empty object, so
            // channels reading only optional fields still run.
            JSONObject params = StringHelpers.isBlank(s) ? new JSONObject() : new JSONObject(s);
            Object result = dispatch(channel, params);
            // A null result is stored as JSONObject.NULL because put with null removes the key,
            // which would drop "result" from the envelope.
            JSONObject received = new JSONObject().put("result", result == null ? JSONObject.NULL : result);
            received.getClass();
            JSONObject json = received;
            return json.toString();
        } catch (Exception throwable) {
            JSONObject put = new JSONObject().put("error", new JSONObject().put("code", "host")
                    .put("message", throwable.getMessage() != null ? throwable.getMessage() : throwable.getClass().getSimpleName()));
            put.getClass();
            JSONObject json = put;
            return json.toString();
        }
    }

    public final Object dispatch(String channel, JSONObject params) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Checked before the switch, so every "tunnel:" channel goes to the VPN service with its
        // parsed params.
        if (StringUtils2.startsWith(channel, "tunnel:", false)) {
            return VeliusVpnService.Companion.handleTunnel(channel, params);
        }
        Context appContext = this.appContext;
        JSONArray profileIds;
        // i is shared across cases; the runtime:profiles and store:get loops depend on it still
        // being 0 when they start.
        int i = 0;
        String profileId;
        boolean z;
        JSONObject json;
        JSONArray optJSONArray;
        int i2;
        JSONArray json2;
        switch (channel) {
            case "runtime:state":
                return new JSONObject().put("isConnected", new ConnectionStateStore(appContext).currentState().active);
            case "secure:decrypt": {
                JSONObject decrypted = new JSONObject();
                // sealed value format: base64(iv):base64(ciphertext)
                String sealed = params.getString("sealed");
                // The sealed value must split into at least two parts; with no colon, parts.get(1)
                // throws and call reports an error.
                List parts = StringHelpers.split(sealed, new String[]{":"}, 2);
                String ivText = (String) parts.get(0);
                String cipherText = (String) parts.get(1);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                SecretKey key = KeyVault.getSecretKey();
                byte[] iv = Base64.decode(ivText, Base64.NO_WRAP);
                // 128 is the GCM tag length in bits; doFinal checks the tag and throws on a wrong
                // key or altered ciphertext.
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
                byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
                return decrypted.put("text", new String(plain, Encodings.DEFAULT));
            }
            case "secure:encrypt": {
                JSONObject sealedJson = new JSONObject();
                String text = params.getString("text");
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // No IV is supplied, so the cipher creates one during init; getIV reads it back so
                // it can be stored beside the ciphertext.
                cipher.init(Cipher.ENCRYPT_MODE, KeyVault.getSecretKey());
                byte[] bytes = text.getBytes(Encodings.DEFAULT);
                byte[] encrypted = cipher.doFinal(bytes);
                // Emits the iv:ciphertext form that secure:decrypt splits; NO_WRAP keeps line
                // breaks out of the value.
                return sealedJson.put("sealed",
                        Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(encrypted, Base64.NO_WRAP));
            }
            case "runtime:grace": {
                Catalog catalog = AccountManager.getCatalog(appContext);
                String subscriptionId = catalog.subscriptionId;
                // A subscription id is returned only while grace is active and the id is
                // non-empty; otherwise the result is JSON null.
                if (!catalog.graceActive || subscriptionId.length() == 0) {
                    return null;
                }
                return new JSONObject().put("subscriptionId", subscriptionId);
            }
            case "runtime:refresh": {
                // A missing subscriptionIds array counts as empty, so nothing is refreshed.
                optJSONArray = params.optJSONArray("subscriptionIds");
                profileIds = optJSONArray != null ? optJSONArray : new JSONArray();
                int length = profileIds.length();
                for (i = 0; i < length; i++) {
                    profileId = profileIds.optString(i);
                    profileId.getClass();
                    z = params.optBoolean("force");
                    // The item list is read again from settings for every requested id.
                    ArrayList subscriptionItems = new SettingsManager(appContext).getSubscriptionItems();
                    // The search runs from the end, so if several items share an id the last one
                    // is refreshed; an unknown id is skipped.
                    ListIterator listiterator = subscriptionItems.listIterator(subscriptionItems.size());
                    Object found;
                    while (true) {
                        if (!listiterator.hasPrevious()) {
                            found = null;
                            break;
                        }
                        found = listiterator.previous();
                        if (ColorMath.objectsEqual(((SubscriptionItem) found).id, profileId)) {
                            break;
                        }
                    }
                    SubscriptionItem subscriptionItem = (SubscriptionItem) found;
                    if (subscriptionItem != null) {
                        MultiTypeHolder fetch;
                        try {
                            fetch = SubscriptionFetcher.fetchSubscription(appContext, subscriptionItem, z);
                        } catch (Exception exception) {
                            Logger2.log("Серверы не обновились: " + exception.getMessage());
                            continue;
                        }
                        SubscriptionUpdater.syncSubscriptions(appContext, subscriptionItem, (ArrayList) fetch.primary, null, (JSONObject) fetch.secondary);
                    }
                }
                return null;
            }
            case "runtime:profiles": {
                JSONArray profilesJson = new JSONArray();
                ArrayList arraylist = new SettingsManager(appContext).getAllProfiles();
                int size = arraylist.size();
                while (i < size) {
                    Profile profile = (Profile) arraylist.get(i++);
                    // Only id and subscriptionId are exported for each profile.
                    profilesJson.put(new JSONObject().put("id", profile.id).put("subscriptionId", profile.subscriptionId));
                }
                return profilesJson;
            }
            case "runtime:routing":
                // The start action is sent only while connected; when disconnected nothing is
                // sent.
                if (new ConnectionStateStore(appContext).currentState().active) {
                    Logger2.log("Правила маршрутизации аккаунта обновились — переподключаюсь.");
                    VeliusVpnService.Companion.send(appContext, "com.dordarex.client.action.START");
                }
                return null;
            case "runtime:disconnect":
                VeliusVpnService.Companion.send(appContext, "com.dordarex.client.action.STOP");
                return null;
            case "runtime:log": {
                Logger2.log(params.optString("text"));
                return null;
            }
            case "store:get": {
                SettingsManager settings = new SettingsManager(appContext);
                JSONArray put2 = new JSONArray();
                ArrayList arraylist = settings.getSubscriptionItems();
                int size = arraylist.size();
                while (i < size) {
                    // Each subscription goes out with an empty profiles array; store:patch takes
                    // profiles from storage, not from the caller.
                    put2.put(((SubscriptionItem) arraylist.get(i++)).toJson().put("profiles", new JSONArray()));
                }
                JSONObject store = new JSONObject().put("subscriptions",
                        new JSONObject().put("items", put2).put("selectedProfileId", settings.getSelectedProfileId()));
                store.getClass();
                return store;
            }
            case "store:patch": {
                json = params.optJSONObject("subscriptions");
                // Without subscriptions.items the patch is ignored and nothing is saved.
                if (json == null || (json2 = json.optJSONArray("items")) == null) {
                    return null;
                }
                SettingsManager settings = new SettingsManager(appContext);
                ArrayList arraylist = settings.getSubscriptionItems();
                i2 = MapBuilders.mapCapacity(CollectionUtils2.collectionSizeOrDefault(arraylist, 10));
                // Capacity comes from the stored list size with a floor of 16; for 20 items
                // mapCapacity gives 20 / 0.75 + 1 = 27.
                LinkedHashMap itemsById = new LinkedHashMap<>(i2 < 16 ? 16 : i2);
                int size = arraylist.size();
                int index = 0;
                while (index < size) {
                    Object existing = arraylist.get(index++);
                    // If stored items share an id, the last one wins the lookup.
                    itemsById.put(((SubscriptionItem) existing).id, existing);
                }
                ArrayList arraylist2 = new ArrayList();
                int count = json2.length();
                List<Profile> list;
                for (i = 0; i < count; i++) {
                    JSONObject optJSONObject = json2.optJSONObject(i);
                    SubscriptionItem subscriptionItem;
                    // Entries that are not objects, or that fromJson returns null for, are dropped
                    // from the saved list.
                    if (optJSONObject != null && (subscriptionItem = SubscriptionItem.Companion.fromJson(optJSONObject)) != null) {
                        SubscriptionItem item = (SubscriptionItem) itemsById.get(subscriptionItem.id);
                        // Profiles always come from the stored item with the same id, or
                        // EMPTY_LIST for an id not stored yet.
                        if (item == null || (list = item.profiles) == null) {
                            list = DefaultAccountList.EMPTY_LIST;
                        }
                        arraylist2.add(new SubscriptionItem(subscriptionItem.id, subscriptionItem.name, subscriptionItem.url, subscriptionItem.enabled, subscriptionItem.lastRefreshAt, subscriptionItem.lastError, list, subscriptionItem.meta));
                    }
                }
                // Only the items built from the patch are passed, in the patch's order.
                settings.saveSubscriptions(arraylist2, null);
                return null;
            }
            case "velum:resolve": {
                JSONArray put3 = params.optJSONArray("hosts");
                JSONObject put4 = new JSONObject();
                int hostCount = put3 != null ? put3.length() : 0;
                for (int i3 = 0; i3 < hostCount; i3++) {
                    String host = put3 != null ? put3.optString(i3) : null;
                    if (host == null) {
                        host = "";
                    }
                    // optString gives "" for missing or null entries, and empty hosts are skipped.
                    if (host.length() != 0) {
                        try {
                            // Each host becomes a key of addresses; a repeated host is resolved
                            // again and overwrites the earlier entry.
                            put4.put(host, FrontDnsResolver.resolveHost(appContext, host));
                        } catch (Exception resolveHostException) {
                            // hosts that fail to resolve are left out
                        }
                    }
                }
                JSONObject put5 = new JSONObject().put("addresses", put4);
                put5.getClass();
                return put5;
            }
        }
        // Reached by any channel with no case; call then answers with a null result.
        Logger3.warn("неизвестный вызов: " + channel);
        return null;
    }
}
