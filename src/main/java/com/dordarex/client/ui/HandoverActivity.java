/*
 * Imports a JSON backup that another app sends through a content URI, but only when the caller is
 * a different package signed with a matching certificate. onCreate runs importBackup, reports any
 * exception, sets the result and finishes, so the activity never stays on screen. importBackup
 * reads the stream under a size cap and checks the format. It then runs three independent passes
 * over the parsed object: subscription settings, endpoint entries in the endpoints preferences,
 * and the trusted host list. The host list is merged into TrustedDomains and written back to the
 * same preferences, and the returned flag reflects only the settings pass.
 */
package com.dordarex.client.ui;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SettingsManager;
import unnamed.BaseActivity;
import unnamed.CollectionUtils2;
import unnamed.CrashReporter;
import unnamed.DefaultAccountList;
import unnamed.IndexRange;
import unnamed.IntRangeIterator;
import unnamed.IntRanges;
import unnamed.StringUtils;
import unnamed.TextCharsets;
import unnamed.TrustedDomains;

/**
 * Restores settings handed over by another app signed with the same certificate, without any UI.
 * Existing subscriptions and endpoint entries are kept; incoming ones are only added.
 */
public final class HandoverActivity extends BaseActivity {

    /**
     * Cap on the backup size: 8 × 1024 × 1024 = 8,388,608 bytes.
     */
    private static final int MAX_HANDOVER_BYTES = 8 * 1024 * 1024;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean restored = false;
        try {
            // Any exception from reading or parsing, such as IOException or JSONException, lands
            // in the catch and leaves restored false, so the caller gets RESULT_CANCELED.
            restored = importBackup();
        } catch (Exception e) {
            CrashReporter.submit(this, "handover-failed", String.valueOf(e), "", "", DefaultAccountList.DEFAULT, null);
        }
        setResult(restored ? RESULT_OK : RESULT_CANCELED);
        // finish runs on every path, whether the import succeeded or failed.
        finish();
    }

    public final boolean importBackup() throws IOException, JSONException {
        String caller = getCallingPackage();
        // getCallingPackage is null when the activity was not started for a result, so a plain
        // startActivity launch is rejected, and a call from this same package is rejected too.
        if (caller == null || caller.equals(getPackageName())) return false;
        // Only a caller signed with the same certificates passes; any other checkSignatures
        // result, including one for an unknown package, returns false.
        if (getPackageManager().checkSignatures(caller, getPackageName())
                != PackageManager.SIGNATURE_MATCH) return false;

        Uri uri = getIntent() == null ? null : getIntent().getData();
        if (uri == null) return false;
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) return false;

        byte[] bytes;
        // try-with-resources closes the stream on every exit, including the early return when the
        // cap is exceeded.
        try (InputStream inputStream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            int read;
            while ((read = inputStream.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
                // The size is checked after each write, so the buffer can pass the cap by up to
                // one 65536-byte chunk before the import is abandoned.
                if (out.size() > MAX_HANDOVER_BYTES) return false;
            }
            bytes = out.toByteArray();
        }

        JSONObject root = new JSONObject(new String(bytes, TextCharsets.DEFAULT));
        // A missing or non-numeric format field reads as 0 and is rejected; only version 1 is
        // accepted.
        if (root.optInt("format", 0) != 1) return false;
        JSONObject prefs = root.optJSONObject("prefs");
        if (prefs == null) return false;

        boolean settingsChanged = false;
        JSONObject core = prefs.optJSONObject("velius_settings");
        JSONObject encoded = core == null ? null : core.optJSONObject("settings");
        // The settings travel as a JSON string nested under settings.s and are parsed a second
        // time below.
        String settingsJson = encoded == null ? null : encoded.optString("s", "");
        if (settingsJson != null && settingsJson.length() > 0) {
            JSONObject incoming = new JSONObject(settingsJson);
            SettingsManager settings = new SettingsManager(this);
            // With no existing subscriptions the incoming object replaces the whole settings
            // object; otherwise only new subscription items are appended and every other incoming
            // setting is ignored.
            if (settings.getSubscriptionItems().isEmpty()) {
                settings.save(incoming);
            } else {
                // Merge incoming subscriptions, deduped by URL, into the existing ones.
                JSONObject incomingSubs = incoming.optJSONObject("subscriptions");
                JSONArray incomingItems = incomingSubs == null ? null : incomingSubs.optJSONArray("items");
                if (incomingItems != null) {
                    JSONObject current = settings.getSettings();
                    JSONObject currentSubs = current.optJSONObject("subscriptions");
                    JSONArray currentItems = currentSubs == null ? null : currentSubs.optJSONArray("items");
                    if (currentItems != null) {
                        // seen collects the trimmed, non-empty URLs already present; current items
                        // without a URL add nothing.
                        HashSet<String> seen = new HashSet<>();
                        for (int i = 0; i < currentItems.length(); i++) {
                            JSONObject item = currentItems.optJSONObject(i);
                            if (item == null) continue;
                            String url = item.optString("url", "");
                            String key = url == null ? null : StringUtils.trim(url).toString();
                            if (key != null) {
                                String existingUrl = key.length() > 0 ? key : null;
                                if (existingUrl != null) seen.add(existingUrl);
                            }
                        }
                        boolean changed = false;
                        for (int i = 0; i < incomingItems.length(); i++) {
                            JSONObject item = incomingItems.optJSONObject(i);
                            if (item == null) continue;
                            String url = item.optString("url", "");
                            String key = StringUtils.trim(url).toString();
                            if (key.length() != 0 && seen.add(key)) {
                                currentItems.put(item);
                                changed = true;
                            }
                        }
                        if (changed) {
                            // Saved only when something was appended, because currentItems was
                            // modified inside current itself.
                            settings.save(current);
                        }
                    }
                }
            }
            // Set whenever a non-empty settings string was present, even if the merge appended
            // nothing.
            settingsChanged = true;
        }

        JSONObject incomingEndpoints = prefs.optJSONObject("velius_endpoints");
        if (incomingEndpoints != null) {
            SharedPreferences endpoints = getSharedPreferences("velius_endpoints", MODE_PRIVATE);
            SharedPreferences.Editor editor = endpoints.edit();
            Iterator<String> it = incomingEndpoints.keys();
            while (it.hasNext()) {
                String url = it.next();
                // Existing endpoint keys win: an incoming entry is written only when its key is
                // absent locally, and only if it is an object with an s field.
                if (!endpoints.contains(url)) {
                    JSONObject item = incomingEndpoints.optJSONObject(url);
                    if (item != null && item.has("s")) {
                        editor.putString(url, item.optString("s"));
                    }
                }
            }
            // commit writes synchronously, before the trusted-host pass below edits the same
            // preferences file.
            editor.commit();
        }

        JSONArray incomingArray = root.optJSONArray("trusted");
        if (incomingArray == null) {
            // No trusted-hosts list in this backup - settings-only handover.
        } else {
            // Loads the stored host list into TrustedDomains.trusted before it is read at the
            // merge below.
            TrustedDomains.load(this);

            // Collects every array element as a string over indices 0 to length minus one, using
            // "" for elements that are not strings.
            IndexRange indices = IntRanges.until(0, incomingArray.length());
            ArrayList raw = new ArrayList(CollectionUtils2.sizeOrDefault(indices, 10));
            Iterator iterator = indices.iterator();
            while (((IntRangeIterator) iterator).hasNext) {
                raw.add(incomingArray.optString(((IntRangeIterator) iterator).nextInt(), ""));
            }
            ArrayList normalized = new ArrayList(CollectionUtils2.sizeOrDefault(raw, 10));
            Iterator it3 = raw.iterator();
            while (it3.hasNext()) {
                String host = (String) it3.next();
                // Each host is trimmed and lower-cased with Locale.ROOT, so " Example.COM "
                // becomes "example.com" whatever the device locale.
                String lowercase = StringUtils.trim(host).toString();
                Locale locale = Locale.ROOT;
                String lower = lowercase.toLowerCase(locale);
                normalized.add(lower);
            }
            // Keep only plain host names: at most 253 chars, with a dot, made of letters, digits, dots and dashes.
            ArrayList accepted = new ArrayList();
            Iterator it4 = normalized.iterator();
            FOR_LOOP:
            while (it4.hasNext()) {
                String host = (String) it4.next();
                String element = host;
                if (host.length() <= 253 && StringUtils.contains(element, '.')) {
                    for (int i = 0; i < element.length(); i++) {
                        char c = element.charAt(i);
                        // One disallowed character drops the whole host, and
                        // Character.isLetterOrDigit also accepts non-ASCII letters and digits.
                        // Example: "a_b.com" is dropped for its underscore and "localhost" for
                        // having no dot.
                        if (!Character.isLetterOrDigit(c) && c != '.' && c != '-') continue FOR_LOOP;
                    }
                    accepted.add(host);
                }
            }
            // With no valid host, neither the trusted list nor its stored copy is touched.
            if (accepted.isEmpty()) return settingsChanged;

            // The LinkedHashSet keeps the current hosts first in their order, appends the new ones
            // and drops duplicates.
            LinkedHashSet hostsSet = new LinkedHashSet(TrustedDomains.trusted);
            hostsSet.addAll(accepted);
            TrustedDomains.trusted = hostsSet;

            SharedPreferences endpoints = getApplicationContext().getSharedPreferences("velius_endpoints", MODE_PRIVATE);
            SharedPreferences.Editor editor = endpoints.edit();
            ArrayList toPersist = new ArrayList();
            Iterator it5 = hostsSet.iterator();
            while (it5.hasNext()) {
                String host = (String) it5.next();
                // Hosts in TrustedDomains.builtIn are not stored; only the others are persisted.
                if (!TrustedDomains.builtIn.contains(host)) toPersist.add(host);
            }
            // Stored as a JSON array string under the trusted key; apply writes asynchronously.
            editor.putString("trusted", new JSONArray(toPersist).toString()).apply();
        }

        // The endpoint and trusted-host passes do not change the returned flag.
        return settingsChanged;
    }
}
