/*
 * Turns a subscription entry's address into a list of proxy profiles plus metadata, by one of
 * three routes. An account URI is resolved through the core account commands, an address that
 * already holds proxy links or JSON is parsed on the spot, and any other address is downloaded.
 * Downloads use HttpURLConnection for non-https URLs and a core "fetch" process for https URLs,
 * with the same client and device headers in both cases. When a download fails, the core is asked
 * for a domain move; if a retry at the moved address succeeds, the stored endpoint hosts, the
 * trusted domain set and the saved subscription URL are rewritten to the new host. The text from
 * every route goes to parseProfiles, which hands it to the core "sub:parse" command and builds
 * profiles with position-based ids.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Скачивание и разбор списков серверов подписок.
 */
public abstract class SubscriptionFetcher {

    /**
     * Caps a subscription body at 4 * 1024 * 1024 = 4,194,304 bytes. The direct path checks the
     * cap while streaming, and the core path checks it on the whole output.
     */
    private static final int MAX_SUBSCRIPTION_BYTES = 4 * 1024 * 1024;

    public static final RegexPattern PROXY_LINK_PATTERN =
            new RegexPattern("(?i)^\\s*(vless|vmess|trojan|ss|hysteria2|hy2|tuic)://");

    /**
     * Matches any run of whitespace, which is collapsed to one space when the device name is
     * normalized.
     */
    public static final RegexPattern WHITESPACE_PATTERN = new RegexPattern("\\s+");

    /**
     * Matches printable ASCII from space to tilde. The star lets the empty string match, and
     * matchesWhole requires every character to be in range.
     */
    public static final RegexPattern PRINTABLE_ASCII = new RegexPattern("[\\x20-\\x7e]*");

    /**
     * Загружает подписку по адресу из {@code item} и разбирает её в профили.
     */
    @Nullable
    public static final MultiTypeHolder fetchSubscription(@NonNull Context context,
                                                             @NonNull SubscriptionItem item,
                                                             boolean disableCache) {
        // Returns profiles with their metadata, or null after reporting a warning or error to the
        // user. Checked exceptions from the inner calls are rethrown unchanged through
        // sneakyThrow. The meta part is the account meta for account URIs, null for inline text,
        // and the fetchRaw meta for downloads.
        try {
            String url = trimControl(item.url);
            // An address made only of whitespace or control characters trims to empty and is
            // reported as a warning, not an error.
            if (url.length() == 0) {
                ExceptionThrower.reportWarning("У списка серверов не указан адрес.");
                return null;
            }
            // Account addresses are served by the account registry and core commands instead of
            // the network path below.
            if (StringUtils.startsWith(url, "velius-account:", false)) {
                long startedAt = System.currentTimeMillis();
                String fetchAccountId = AccountRegistry.slotFromAccountUri(trimControl(item.url));
                // A URI without a slot is sent as an empty id rather than null.
                if (fetchAccountId == null) fetchAccountId = "";
                JSONObject accountSubscription;
                try {
                    JSONObject args = new JSONObject().put("id", fetchAccountId);
                    accountSubscription = AccountRegistry.requestJson(
                            context, "account:subscription", args).optJSONObject("data");
                    if (accountSubscription == null) accountSubscription = new JSONObject();
                } catch (Exception analyticsError) {
                    String endpoint = item.meta.optString("telemetryUrl", "");
                    if (TextUtils2.isBlank(endpoint)) {
                        endpoint = item.url;
                    }
                    TelemetryUtils.sendAnalytics(context, endpoint, "", false,
                            System.currentTimeMillis() - startedAt,
                            String.valueOf(analyticsError.getMessage()));
                    throw analyticsError;
                }
                // Tells the meta command whether a slot id was found; an empty id counts as no
                // session.
                boolean sessionActive = fetchAccountId != null && fetchAccountId.length() != 0;
                JSONObject accountHeaders = accountSubscription.optJSONObject("headers");
                // Normalizes the account data before the meta command. Missing headers become an
                // empty object, a missing interval becomes 0 hours and a missing edition becomes
                // "".
                JSONObject accountMetaData = new JSONObject()
                        .put("headers", accountHeaders == null ? new JSONObject() : accountHeaders)
                        .put("update_interval_hours", accountSubscription.optInt("update_interval_hours", 0))
                        .put("edition", accountSubscription.optString("edition", ""));
                JSONObject metaArgs = new JSONObject().put("data", accountMetaData).put("extra", sessionActive);
                JSONObject subscriptionMeta = SubscriptionApi.sendCommand(context, "sub:account-meta", metaArgs);
                JSONObject rawMeta = subscriptionMeta != null ? subscriptionMeta.optJSONObject("meta") : null;
                if (rawMeta == null) {
                    rawMeta = new JSONObject();
                }
                // The configs value may be any JSON value. Arrays and objects reach the parser as
                // their JSON text, and an absent value gives an empty string.
                Object accountConfigsJson = accountSubscription.opt("configs");
                String accountConfigs = accountConfigsJson != null ? accountConfigsJson.toString() : null;
                if (accountConfigs == null) {
                    accountConfigs = "";
                }
                String accountTelemetryUrl = rawMeta.optString("telemetryUrl", "");
                // Success telemetry goes to the telemetryUrl from the returned meta, or to the
                // item URL when that is blank.
                TelemetryUtils.sendAnalytics(
                        context,
                        TextUtils2.isBlank(accountTelemetryUrl) ? item.url : accountTelemetryUrl,
                        "",
                        true,
                        System.currentTimeMillis() - startedAt,
                        "");
                ArrayList<Profile> accountProfiles = parseProfiles(context, accountConfigs, item);
                // When nothing parses and configs was a plain string, that trimmed string is shown
                // as the error. Otherwise a generic no-servers message is used.
                if (accountProfiles.isEmpty()) {
                    String accountError = accountConfigsJson instanceof String
                            ? trimControl((String) accountConfigsJson)
                            : null;
                    if (accountError == null) {
                        accountError = "";
                    }
                    ExceptionThrower.reportError(accountError.length() == 0
                            ? "В аккаунте пока нет серверов."
                            : accountError);
                    return null;
                }
                return new MultiTypeHolder(accountProfiles, rawMeta);
            }
            // Text starting with a proxy scheme, "{" or "[" is taken as links or JSON typed in
            // place of an address. It is parsed with no network request, and no metadata comes
            // with it.
            if (PROXY_LINK_PATTERN.pattern.matcher(url).find() || StringUtils.startsWith(url, "{", false) || StringUtils.startsWith(url, "[", false)) {
                ArrayList<Profile> inline = parseProfiles(context, url, item);
                if (!inline.isEmpty()) {
                    return new MultiTypeHolder(inline, null);
                }
                ExceptionThrower.reportError("Здесь не нашлось ни одного сервера.");
                return null;
            }
            // startedAt covers the first attempt and, after a domain move, the retry as well, so
            // success telemetry reports the total time.
            long startedAt = System.currentTimeMillis();
            MultiTypeHolder fetched;
            try {
                fetched = fetchRaw(context, url, disableCache);
            } catch (Exception fetchError) {
                String endpoint = item.meta.optString("telemetryUrl", "");
                TelemetryUtils.sendAnalytics(context, endpoint, url, false,
                        System.currentTimeMillis() - startedAt,
                        String.valueOf(fetchError.getMessage()));
                JSONObject keyMeta = item.meta;
                JSONObject moveResponse = SubscriptionApi.sendCommand(
                        context, "sub:domain-move",
                        new JSONObject().put("url", url).put("meta", keyMeta));
                JSONObject moveJson = moveResponse != null
                        ? moveResponse.optJSONObject("move") : null;
                DomainMove move;
                if (moveJson == null) {
                    move = null;
                } else {
                    String from = moveJson.optString("from");
                    String to = moveJson.optString("to");
                    String via = moveJson.optString("via");
                    Logger2.log("Подписка: домен " + from
                            + " не открывается — по записи DNS переезжаем на "
                            + to + " (" + via + ")");
                    move = new DomainMove(
                            Objects.requireNonNull(moveJson.optString("url")),
                            Objects.requireNonNull(from),
                            Objects.requireNonNull(to),
                            Objects.requireNonNull(moveJson.optString("record")),
                            Objects.requireNonNull(moveJson.optString("target")),
                            Objects.requireNonNull(via));
                }
                // Without a move, the first failure propagates unchanged.
                if (move == null) {
                    throw fetchError;
                }
                MultiTypeHolder recovered;
                // If the moved address also fails, the retry's error is dropped and the original
                // error is thrown.
                try {
                    recovered = fetchRaw(context, move.url, disableCache);
                } catch (Exception recoveredError) {
                    throw fetchError;
                }
                // record and target take precedence over from and to when non-empty. Hosts are
                // compared trimmed and lower-cased, and nothing is rewritten when either host is
                // empty or both are equal.
                String oldHost = move.record.length() == 0 ? move.from : move.record;
                String newHost = move.target.length() == 0 ? move.to : move.target;
                String oldLower = TextUtils2.trim(oldHost).toString().toLowerCase(Locale.ROOT);
                String newLower = TextUtils2.trim(newHost).toString().toLowerCase(Locale.ROOT);
                if (oldLower.length() != 0 && newLower.length() != 0 && !oldLower.equals(newLower)) {
                    SharedPreferences prefs = context.getApplicationContext()
                            .getSharedPreferences("velius_endpoints", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // The update endpoint's default is the first comma-separated entry of a
                    // built-in list, trimmed; an empty list gives null.
                    String updateCandidate = (String) CollectionUtils.firstOrNull(TextUtils2.split(
                            StringDecoder.decodeBase64Xor("Mrdj7kJR-yfSX4Ig-BAjxD-vfutCGLFr0l2Db-8aYA"),
                            new char[]{','}));
                    String updateDefault = updateCandidate != null
                            ? TextUtils2.trim(updateCandidate).toString() : null;
                    KeyValuePair[] defaults = new KeyValuePair[3];
                    defaults[0] = new KeyValuePair("update", updateDefault);
                    defaults[1] = new KeyValuePair("diagnostics", StringDecoder.decodeBase64Xor(""));
                    defaults[2] = new KeyValuePair("account", StringDecoder.decodeBase64Xor("Mrdj7kJR-yfGX5Zv-hBh2y-wZPtSHqZtiUyJLKM"));
                    // The three defaults go into an insertion-ordered map, so keys are processed
                    // in the order update, diagnostics, account.
                    LinkedHashMap<String, String> endpointDefaults = new LinkedHashMap<>(MapSizing.capacityFor(3));
                    for (int index = 0; index < 3; index++) {
                        KeyValuePair pair = defaults[index];
                        endpointDefaults.put((String) pair.key, (String) pair.value);
                    }
                    // Each endpoint uses its stored value, or its default when the stored one is
                    // blank, and only its host is rewritten. With old.example moving to
                    // new.example, "old.example" becomes "new.example" and "api.old.example"
                    // becomes "api.new.example". "fold.example" is left alone because the suffix
                    // test needs the leading dot.
                    for (Map.Entry<String, String> endpointDefault : endpointDefaults.entrySet()) {
                        String value = prefs.getString(endpointDefault.getKey(), "");
                        if (value == null) value = "";
                        value = TextUtils2.trim(value).toString();
                        if (value.length() == 0) value = endpointDefault.getValue() != null ? endpointDefault.getValue() : "";
                        String currentUrl = TextUtils2.trim(value).toString();
                        String replacement = null;
                        try {
                            URI currentUri = new URI(currentUrl);
                            String currentHost = currentUri.getHost();
                            if (currentHost != null) {
                                String currentHostLower = currentHost.toLowerCase(Locale.ROOT);
                                String rewritten = null;
                                if (currentHostLower.equals(oldLower)) {
                                    rewritten = newLower;
                                } else if (currentHostLower.endsWith("." + oldLower)) {
                                    String prefix = currentHostLower;
                                    if (currentHostLower.endsWith(oldLower)) {
                                        prefix = currentHostLower.substring(0, currentHostLower.length() - oldLower.length());
                                    }
                                    rewritten = prefix + newLower;
                                }
                                if (rewritten != null) {
                                    // Rebuilding from the parsed components keeps the scheme, user
                                    // info, port, path, query and fragment. A value that fails to
                                    // parse is skipped by the empty catch.
                                    replacement = new URI(
                                        currentUri.getScheme(),
                                        currentUri.getUserInfo(),
                                        rewritten,
                                        currentUri.getPort(),
                                        currentUri.getPath(),
                                        currentUri.getQuery(),
                                        currentUri.getFragment()).toString();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        // Only rewritten endpoints are written. Untouched keys keep whatever is
                        // stored, and a default that was used is not saved.
                        if (replacement != null) {
                            editor.putString(endpointDefault.getKey(), replacement);
                        }
                    }
                    // The shared set is copied, extended and replaced as a whole rather than
                    // changed in place.
                    LinkedHashSet<String> trustedDomains = new LinkedHashSet<>(TrustedDomains.trusted);
                    trustedDomains.add(newLower);
                    TrustedDomains.trusted = trustedDomains;
                    // Only domains outside the built-in set are saved, as a JSON array under
                    // "trusted".
                    JSONArray customDomains = new JSONArray();
                    for (String trustedDomain : trustedDomains) {
                        if (!TrustedDomains.builtIn.contains(trustedDomain)) {
                            customDomains.put(trustedDomain);
                        }
                    }
                    editor.putString("trusted", customDomains.toString());
                    // The endpoint and trusted-domain changes go out in one edit, and apply()
                    // writes them asynchronously.
                    editor.apply();
                }
                String movedUrl = move.url;
                // The saved list is updated only when the item has an id; an item with an empty id
                // keeps its old stored address.
                if (item.id.length() > 0) {
                    SettingsManager settings = new SettingsManager(context);
                    String movedId = item.id;
                    // Reading and saving the list under SettingsManager.LOCK keeps a concurrent
                    // change from being lost between the read and the save.
                    synchronized (SettingsManager.LOCK) {
                        ArrayList<SubscriptionItem> itemsInput = settings.getSubscriptionItems();
                        ArrayList<SubscriptionItem> movedItems =
                                new ArrayList<>(CollectionSizing.sizeOrDefault(itemsInput, 10));
                        for (SubscriptionItem entry : itemsInput) {
                            // Entries keep their order. Only the entry with the same id and a
                            // different URL is replaced, by a copy carrying the new URL with every
                            // other field kept.
                            if (Equality.objectsEqual(entry.id, movedId)
                                    && !Equality.objectsEqual(entry.url, movedUrl)) {
                                entry = new SubscriptionItem(entry.id, entry.name, movedUrl,
                                        entry.enabled, entry.lastRefreshAt, entry.lastError,
                                        entry.profiles, entry.meta);
                            }
                            movedItems.add(entry);
                        }
                        settings.saveSubscriptions(movedItems, null);
                    }
                }
                // From here the moved URL and the retry's result replace the originals, so success
                // telemetry names the address that worked.
                url = movedUrl;
                fetched = recovered;
            }
            JSONObject fetchedMeta = (JSONObject) fetched.secondary;
            // The telemetry endpoint comes from the downloaded meta, then from the item meta, then
            // defaults to empty.
            String endpoint = fetchedMeta.optString("telemetryUrl",
                    item.meta.optString("telemetryUrl", ""));
            TelemetryUtils.sendAnalytics(context, endpoint, url, true,
                    System.currentTimeMillis() - startedAt, "");
            ArrayList<Profile> profiles = parseProfiles(context, (String) fetched.primary, item);
            if (!profiles.isEmpty()) {
                return new MultiTypeHolder(profiles, fetchedMeta);
            }
            ExceptionThrower.reportError("По этому адресу не нашлось ни одного сервера.");
            return null;
        } catch (Throwable error) {
            // Catching Throwable also covers checked exceptions such as JSONException and
            // IOException, which leave unchanged without a throws clause.
            throw sneakyThrow(error);
        }
    }

    /**
     * Sends the text to the core parser and builds one profile per object row; it returns an empty
     * list when there are no rows. When the core reports the "sing_box" error code, it returns
     * null after a warning. Any other failure is logged and replaced by parseError's generic
     * message, including a LinkageError, which an Exception catch would miss.
     */
    @Nullable
    public static ArrayList<Profile> parseProfiles(@NonNull Context context,
                                                   @NonNull String configs,
                                                   @NonNull SubscriptionItem item) {
        JSONObject response;
        try {
            JSONObject parseInput = new JSONObject().put("text", configs);
            response = VeliusCoreBridge.callJson(context, "sub:parse", parseInput);
        } catch (CoreException coreError) {
            if (Equality.objectsEqual(coreError.code, "sing_box")) {
                ExceptionThrower.reportWarning(
                        "Это конфиг sing-box, а приложение с версии 2.0 работает "
                        + "только на Xray. Возьмите у того, кто его выдал, ссылку на "
                        + "сервер или конфиг Xray.");
                return null;
            }
            throw parseError(coreError);
        } catch (Exception error) {
            throw parseError(error);
        } catch (LinkageError linkageError) {
            throw parseError(linkageError);
        }
        JSONArray orderedRows = response.optJSONArray("rows");
        ArrayList<Profile> result = new ArrayList<>();
        if (orderedRows != null) {
            int rowCount = orderedRows.length();
            for (int index = 0; index < rowCount; index++) {
                JSONObject row = orderedRows.optJSONObject(index);
                // Rows that are not objects are skipped and do not count toward numbering or ids.
                if (row == null) continue;
                String remark = row.optString("remark", "");
                String idSeed = row.optString("idSeed", "");
                // An unnamed row gets "Сервер N" as both remark and id seed, where N is one more
                // than the number of profiles kept so far, so the first kept row is 1.
                if (row.optBoolean("unnamed", false)) {
                    idSeed = "Сервер " + (result.size() + 1);
                    remark = idSeed;
                }
                // A missing port defaults to 0. For example, subscription id "abc", two profiles
                // already kept, seed "x" and port 443 give the name "abc|2|x:443".
                // nameUUIDFromBytes hashes it into a version 3 UUID, so equal input always gives
                // the same id. Adding or removing an earlier row shifts the position and changes
                // every id after it.
                int port = row.optInt("port", 0);
                // Детерминированный id профиля: UUID из id подписки,
                // позиции, idSeed и порта.
                String profileId = UUID.nameUUIDFromBytes(
                        (item.id + "|" + result.size() + "|" + idSeed + ":" + port)
                                .getBytes(AppCharsets.DEFAULT)).toString();
                // A missing outbound becomes an empty JSON object, and the trailing numeric fields
                // start at zero.
                Profile profile = new Profile(profileId, item.id,
                        item.name, remark, row.optString("address", ""), port,
                        row.optString("protocol", ""),
                        row.optString("network", ""),
                        row.optString("tls", ""),
                        row.optString("sourceFormat", ""),
                        row.optString("link", ""),
                        row.optJSONObject("outbound") == null
                                ? new JSONObject() : row.optJSONObject("outbound"),
                        0L, 0.0, 0L, 0L);
                // hidden defaults to false when the row lacks the flag.
                profile.hidden = row.optBoolean("hidden", false);
                result.add(profile);
            }
        }
        return result;
    }

    @NonNull
    public static IllegalStateException parseError(@NonNull Throwable error) {
        // Logs the technical cause to both the app log and logcat. The exception is returned
        // rather than thrown, so callers write throw parseError(...) and the compiler treats the
        // branch as ending.
        String technical = "Разбор подписки в ядре не удался: " + error.getMessage();
        Logger2.log(technical);
        Log.w("corvane-core", technical);
        return new IllegalStateException(
                "Серверы не загрузились — попробуйте обновить ещё раз.");
    }

    /**
     * Downloads the raw text and returns it with meta built by SubscriptionApi.fetchMeta, from the
     * response headers on the direct path or from the core's error output on the core path. It
     * returns null when core output exceeds the cap. A non-2xx status, an oversized direct body or
     * a nonzero core exit throws IllegalStateException.
     */
    @Nullable
    public static MultiTypeHolder fetchRaw(@NonNull Context context,
                                           @NonNull String url,
                                           boolean disableCache) throws IOException, JSONException {
        try {
            new SettingsManager(context);
            LinkedHashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("User-Agent", "Corvane/4.4.1/Android");
            if (disableCache) {
                headers.put("Cache-Control", "no-cache, no-store");
                headers.put("Pragma", "no-cache");
            }
            LinkedHashMap<String, String> deviceHeaders = new LinkedHashMap<>();
            deviceHeaders.put("X-Client-Name", "Corvane");
            deviceHeaders.put("X-Client-Version", "4.4.1");
            deviceHeaders.put("X-Device-OS", "Android");
            deviceHeaders.put("X-Ver-OS", Build.VERSION.RELEASE);
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The device id header is sent only when the secure id exists and is not blank after
            // trimming.
            if (deviceId != null && trimControl(deviceId).length() > 0) {
              deviceHeaders.put("X-HWID", trimControl(deviceId));
            }
            deviceHeaders.put("X-Device-Model", trimControl(Build.MANUFACTURER + " " + Build.MODEL));
            String rawName;
            // Missing, blank or unreadable device names all end up as "", and then no name header
            // is sent.
            try {
              String settingsName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
              if (settingsName != null) {
                rawName = trimControl(settingsName);
              } else {
                rawName = null;
              }
              if (rawName == null || rawName.length() <= 0) {
                rawName = null;
              }
              if (rawName == null) {
                rawName = "";
              }
            } catch (Exception ignored) {
              rawName = "";
            }
            // For example, "  My   Phone\t" becomes "My Phone". The cut to 80 characters happens
            // before encoding, so an encoded name can be longer than 80.
            String deviceName = trimControl(WHITESPACE_PATTERN.replaceMatches(rawName, " "));
            if (deviceName == null) {
                deviceName = "";
            }

            if (deviceName.length() > 80) {
                deviceName = deviceName.substring(0, 80);
            }
            if (deviceName.length() == 0) {
                deviceName = "";
            } else {
                RegexPattern asciiPattern = PRINTABLE_ASCII;
                // A name with any character outside 0x20–0x7e, such as a non-Latin letter, is sent
                // as "base64:" followed by its bytes in Base64 without line breaks.
                if (!asciiPattern.matchesWhole(deviceName)) {
                    // Имя с не-ASCII символами передаётся в Base64.
                    byte[] bytes = deviceName.getBytes(AppCharsets.DEFAULT);
                    deviceName = "base64:" + Base64.encodeToString(bytes, Base64.NO_WRAP);
                }
            }
            if (deviceName.length() > 0) {
                deviceHeaders.put("X-Device-Name", deviceName);
            }

            // Device headers are added after the base ones, so User-Agent and any cache headers
            // come first in the map.
            headers.putAll(deviceHeaders);
            // Only non-https URLs are opened directly here; https URLs go through the core process
            // below.
            if (!StringUtils.equals(new URL(url).getProtocol(), "https")) {
                URLConnection rawConnection = new URL(url).openConnection();
                HttpURLConnection connection = (HttpURLConnection) rawConnection;
                try {
                  // Caching is off, with a 15 s connect timeout and a 20 s read timeout.
                  connection.setUseCaches(false);
                  connection.setConnectTimeout(15_000);
                  connection.setReadTimeout(20_000);
                  for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                  }
                  int code = connection.getResponseCode();
                  // Any status outside 200–299 aborts the download, with the code in the message.
                  if (code < 200 || code >= 300) {
                    throw new IllegalStateException(
                        "Список серверов не загрузился: сервер ответил " + code + ".");
                  }
                  JSONObject responseHeaders = new JSONObject();
                  // Header names are lower-cased and multiple values are joined with ", ". The
                  // null key, which holds the status line, is skipped.
                  Map<String, List<String>> rawHeaders = connection.getHeaderFields();
                  for (Map.Entry<String, List<String>> entry : rawHeaders.entrySet()) {
                    String key = entry.getKey();
                    List<String> values = entry.getValue();
                    if (key != null) {
                      key = key.toLowerCase(Locale.ROOT);
                      responseHeaders.put(key, CollectionUtils.join(values, ", ", null, 62));
                    }
                  }
                  // Meta is built from the headers before the body is read, so a failure there
                  // stops the download early.
                  JSONObject payload = SubscriptionApi.fetchMeta(context, url, responseHeaders, null, 8);
                  InputStream inputStream = connection.getInputStream();
                  MultiTypeHolder result;
                  try {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[16384];
                    int total = 0;
                    // Reads 16,384-byte chunks and checks the size before each write, so the
                    // buffer never exceeds the cap. With full chunks, 256 reads reach exactly
                    // 4,194,304 bytes and the 257th read fails.
                    while (true) {
                      int read = inputStream.read(buffer);
                      // A read of -1 at end of stream ends the loop, and so does a zero-length
                      // read.
                      if (read <= 0) {
                        break;
                      }
                      total += read;
                      if (total > MAX_SUBSCRIPTION_BYTES) {
                        throw new IllegalStateException("Список серверов слишком велик.");
                      }
                      body.write(buffer, 0, read);
                    }
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    String text = body.toString("UTF-8");
                    result = new MultiTypeHolder(Objects.requireNonNull(text), 29, payload);
                  } catch (Throwable readError) {
                    // On a read failure the stream is closed through closeFinally and the error is
                    // rethrown; on success it is closed normally. The finally block disconnects in
                    // both cases.
                    CloseableUtils.closeFinally(inputStream, readError);
                    throw readError;
                  }
                  inputStream.close();
                  return result;
                } finally {
                  connection.disconnect();
                }
            }
            // Resolves the host here and passes both the URL and its IP address to the core
            // process, with the headers as JSON. An unresolvable host throws before the process
            // starts.
            ProcessResult response = VeliusCoreBridge.exec(context, ArrayHelpers.asList(new String[] {
                "fetch",
                "-url",
                url,
                "-ip",
                InetAddress.getByName(new URL(url).getHost()).getHostAddress(),
                "-headers",
                new JSONObject(headers).toString()
            }));
            int code = response.exitCode;
            byte[] data = response.stdout;
            // Oversized output is reported to the user and yields null instead of an exception.
            if (data.length > MAX_SUBSCRIPTION_BYTES) {
              ExceptionThrower.reportError("Список серверов слишком велик.");
              return null;
            }
            String stdout = response.stderr;
            // On a nonzero exit the message comes from the error output. It is trimmed, everything
            // up to and including the first newline is dropped, and a leading "fetch: " is
            // removed, so "x\nfetch: timeout" becomes "timeout". If fallbackMessage then returns
            // empty, the exit code is shown instead.
            if (code != 0) {
              String err = trimControl(stdout);
              int nl = TextUtils2.indexOfChar(err, '\n');
              if (nl != -1) {
                err = err.substring(nl + 1, err.length());
              }
              err = trimControl(TextUtils2.removePrefix(err, "fetch: "));
              Logger2.log("Подписка: ядро не забрало её — " + err);
              String message = AccountManager.fallbackMessage(context, err, "");
              throw new IllegalStateException(message.length() == 0
                  ? "Серверы не загрузились (код " + code + ")"
                  : "Серверы не загрузились: ".concat(message));
            }
            // On success, stdout is the body and the error output feeds fetchMeta.
            String text = new String(data, AppCharsets.DEFAULT);
            JSONObject extra = SubscriptionApi.fetchMeta(context, url, null, stdout, 4);
            return new MultiTypeHolder(text, 29, extra);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Удаляет символы не больше пробела с обоих концов строки.
     */
    @NonNull
    public static String trimControl(@NonNull String value) {
        // Every char up to and including space is trimmed, so " \t abc \n" gives "abc". An empty
        // or all-blank string gives "" because start passes end.
        int start = 0;
        int end = value.length() - 1;
        while (start <= end
                && (value.charAt(start) <= ' ' || value.charAt(start) == ' ')) {
            start++;
        }
        while (end >= start
                && (value.charAt(end) <= ' ' || value.charAt(end) == ' ')) {
            end--;
        }
        return value.subSequence(start, end + 1).toString();
    }

    /** Пробрасывает любое исключение без объявления в throws. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable, checked or not, is thrown
        // as is. The RuntimeException return type only lets callers write throw sneakyThrow(e);
        // the method never returns normally.
        throw (T) thrown;
    }
}
