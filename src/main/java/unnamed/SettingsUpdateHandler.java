/*
 * Serves the settings screen's controls: each instance is bound to one control by the integer
 * which, and invoke applies the control's new value to the activity's SettingsManager. Depending
 * on the case, the value arrives as a Boolean, String or Integer. It is written either through a
 * SettingsManager setter or by editing a section of the JSON returned by getSettings and saving
 * the whole object back. Many cases then call restartTunnelIfRunning so a running tunnel picks up
 * the change, and some call renderPage to refresh the screen. The notification-related cases also
 * read the activity's stateStore to decide whether to tell the running service to refresh. Every
 * case returns UnitValue.INSTANCE on success, and throws when the activity's settings, or for some
 * cases stateStore, is still null.
 */
package unnamed;

import android.app.NotificationManager;

import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.ui.SettingsPageActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsUpdateHandler implements Callback {
    /**
     * Picks the branch in invoke: 0 to 28 have their own case, and any other value falls to the
     * default, which writes the HTTP port.
     */
    public final int which;
    /**
     * Its settings and stateStore fields are read on each call, not captured here, so a value
     * assigned after construction is seen.
     */
    public final SettingsPageActivity activity;

    public SettingsUpdateHandler(SettingsPageActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    /**
     * The argument type must match the case; a null or wrong-type value fails on the cast or
     * unboxing before anything is written.
     */
    @Override
    public final Object invoke(Object o) {
        switch (this.which) {
            case 0: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setSubscriptionBoolean("pingOnStart", value);
                    return UnitValue.INSTANCE;
                }
                // Reports that the activity's settings was never set; throw null ends the branch
                // even if that helper returns, so no case falls through.
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 1: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setSubscriptionBoolean("pingOnRefresh", value);
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 2: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    // A switch-style control: on sets a 3-hour refresh interval and off sets 0,
                    // and the page is redrawn to match.
                    veliusSettings.setRefreshHours(value ? 3 : 0);
                    this.activity.renderPage();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 3: {
                String value = (String) o;
                // Forces an immediate NullPointerException for a null string before settings is
                // touched.
                value.getClass();
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    // Parses the chosen entry, so "12" stores 12; non-numeric text throws
                    // NumberFormatException and nothing is saved.
                    veliusSettings.setRefreshHours(Integer.parseInt(value));
                    this.activity.renderPage();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 4: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    JSONObject settings = veliusSettings.getSettings();
                    try {
                        // Only an existing app section is edited; when it is missing the flag is
                        // dropped but the settings are still saved.
                        JSONObject section = settings.optJSONObject("app");
                        if (section != null) {
                            section.put("serverDetails", value);
                        }
                    } catch (JSONException unused) {
                    }
                    // JSONException is swallowed above, so save runs even if the put failed.
                    veliusSettings.save(settings);
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 5: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setAppBoolean("wakeLock", value);
                    // The tunnel is restarted only if it is already running, so a stopped tunnel
                    // just picks up the value on its next start.
                    this.activity.restartTunnelIfRunning();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 6: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setAppBoolean("httpProxy", value);
                    this.activity.restartTunnelIfRunning();
                    // The page is redrawn after the restart because the proxy toggle changes what
                    // the screen shows.
                    this.activity.renderPage();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 7: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setAppBoolean("httpAuth", value);
                    this.activity.restartTunnelIfRunning();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 8: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    // Stored only, with no restart and no redraw, unlike the tunnel-facing
                    // toggles.
                    veliusSettings.setAppBoolean("autoConnect", value);
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 9: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    // Auto-start goes through its own setter rather than setAppBoolean.
                    veliusSettings.setAutoStart(value);
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 10: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setAppBoolean("reconnectOnNetwork", value);
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 11: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setAppBoolean("disconnectOnLock", value);
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 12: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setAppBoolean("killSwitch", value);
                    this.activity.restartTunnelIfRunning();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 13: {
                Boolean value = (Boolean) o;
                value.getClass();
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    JSONObject settings = veliusSettings.getSettings();
                    try {
                        // Keeps the catch legal: setPresetField may throw it without declaring it.
                        if (false) {
                            throw (JSONException) null;
                        }
                        JSONObject section = settings.optJSONObject("routing");
                        if (section != null) {
                            // The boxed Boolean is passed straight to the routing helper, and only
                            // when a routing section exists.
                            RoutingConfig.setPresetField(section, "localDirect", value);
                        }
                    } catch (JSONException unused) {
                    }
                    veliusSettings.save(settings);
                    // The restart runs after save, so a restarted tunnel reads the new routing
                    // value.
                    this.activity.restartTunnelIfRunning();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 14: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setAppBoolean("notifications", value);
                    if (value) {
                        // Permission is requested only when enabling; turning notifications off
                        // never prompts.
                        NotificationPermissions.ensureNotificationPermission(this.activity, true);
                    }
                    // The setting is already saved at this point, so a null stateStore throws
                    // after the write.
                    ConnectionStateStore connectionStateStore = this.activity.stateStore;
                    if (connectionStateStore != null) {
                        if (connectionStateStore.currentState().active) {
                            // Asks the running service to refresh so its notification reflects the
                            // new setting; the page is redrawn whether or not the tunnel is
                            // active.
                            VeliusVpnService.Companion.send(this.activity, "com.dordarex.client.action.REFRESH");
                        }
                        this.activity.renderPage();
                        return UnitValue.INSTANCE;
                    }
                    ColorMath.throwUninitialized("stateStore");
                    throw null;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 15: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setAppBoolean("notifySpeed", value);
                    if (value) {
                        NotificationPermissions.ensureNotificationPermission(this.activity, true);
                    }
                    ConnectionStateStore connectionStateStore = this.activity.stateStore;
                    if (connectionStateStore != null) {
                        if (connectionStateStore.currentState().active) {
                            VeliusVpnService.Companion.send(this.activity, "com.dordarex.client.action.REFRESH");
                        }
                        this.activity.renderPage();
                        return UnitValue.INSTANCE;
                    }
                    ColorMath.throwUninitialized("stateStore");
                    throw null;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 16: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    // This subscription flag affects only refresh notifications, so no service
                    // message or redraw follows.
                    veliusSettings.setSubscriptionBoolean("notifyOnRefresh", value);
                    if (value) {
                        NotificationPermissions.ensureNotificationPermission(this.activity, true);
                    }
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 17: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setAppBoolean("liveStatus", value);
                    if (value) {
                        NotificationPermissions.ensureNotificationPermission(this.activity, true);
                    }
                    SettingsPageActivity settingsPageActivity = this.activity;
                    ConnectionStateStore connectionStateStore = settingsPageActivity.stateStore;
                    if (connectionStateStore != null) {
                        TunnelStatus tunnelStatus = connectionStateStore.currentState();
                        boolean active = tunnelStatus.active;
                        if (active) {
                            // The notification is rebuilt only while the tunnel is active and the
                            // service reports itself alive; otherwise only the saved flag changes.
                            if (VeliusVpnService.serviceAlive && (active || tunnelStatus.isTransitioning() || tunnelStatus.isBlocked())) {
                                NotificationManager notificationManager = settingsPageActivity.getSystemService(NotificationManager.class);
                                if (notificationManager != null) {
                                    // Posts the rebuilt notification directly under this fixed id,
                                    // replacing any notification already shown with that id,
                                    // without going through the service.
                                    notificationManager.notify(4208, new ConnectionNotifier(settingsPageActivity).buildNotification(tunnelStatus, null));
                                }
                            }
                        }
                        return UnitValue.INSTANCE;
                    }
                    ColorMath.throwUninitialized("stateStore");
                    throw null;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 18: {
                String value = (String) o;
                value.getClass();
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    // The DNS preset also changes what the page shows, so it is followed by a
                    // redraw as well as a restart.
                    veliusSettings.setDnsString("preset", value);
                    this.activity.restartTunnelIfRunning();
                    this.activity.renderPage();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 19: {
                String value = (String) o;
                value.getClass();
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setDnsString("protocol", value);
                    this.activity.restartTunnelIfRunning();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 20: {
                String value = (String) o;
                value.getClass();
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    JSONArray servers = new JSONArray();
                    // Each line of the text box is trimmed and blank lines are skipped, so "a\n\n
                    // b " gives the list ["a","b"].
                    for (String line : (List<String>) StringUtils.split(value, new String[]{"\n"}, 6)) {
                        String trimmed = StringUtils.trim(line).toString();
                        if (trimmed.length() > 0) {
                            servers.put(trimmed);
                        }
                    }
                    JSONObject settings = veliusSettings.getSettings();
                    try {
                        JSONObject section = settings.optJSONObject("dns");
                        // The dns section is created when missing, so the server list is never
                        // dropped.
                        if (section == null) {
                            section = new JSONObject();
                            settings.put("dns", section);
                        }
                        // The whole customServers array is replaced, not merged with earlier
                        // entries.
                        section.put("customServers", servers);
                    } catch (JSONException unused) {
                    }
                    veliusSettings.save(settings);
                    this.activity.restartTunnelIfRunning();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 21: {
                String value = (String) o;
                value.getClass();
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    // Only this case holds SettingsManager.LOCK, keeping the read, edit and save
                    // together against other code that takes the same lock; the restart runs after
                    // the lock is released.
                    synchronized (SettingsManager.LOCK) {
                        JSONObject settings = veliusSettings.getSettings();
                        try {
                            JSONObject section = settings.optJSONObject("app");
                            if (section != null) {
                                // The value is passed through PrefsHelper.validate under the key
                                // app.tunnelMode before it is stored.
                                section.put("tunnelMode", PrefsHelper.validate("app.tunnelMode", value));
                            }
                        } catch (JSONException unused) {
                        }
                        veliusSettings.save(settings);
                    }
                    this.activity.restartTunnelIfRunning();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 22: {
                String value = (String) o;
                value.getClass();
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    JSONObject settings = veliusSettings.getSettings();
                    try {
                        JSONObject section = settings.optJSONObject("app");
                        // Unlike the other app-section cases, this one creates the section when it
                        // is missing.
                        if (section == null) {
                            section = new JSONObject();
                            settings.put("app", section);
                        }
                        // Stored as given, without the validation used for tunnel mode.
                        section.put("fakeDnsMode", value);
                    } catch (JSONException unused) {
                    }
                    veliusSettings.save(settings);
                    this.activity.restartTunnelIfRunning();
                    this.activity.renderPage();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 23: {
                String value = (String) o;
                value.getClass();
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    JSONObject settings = veliusSettings.getSettings();
                    try {
                        JSONObject section = settings.optJSONObject("tun");
                        if (section == null) {
                            section = new JSONObject();
                            settings.put("tun", section);
                        }
                        // Validated under the key tun.ipv6Mode; the tun section is created when
                        // missing.
                        section.put("ipv6Mode", PrefsHelper.validate("tun.ipv6Mode", value));
                    } catch (JSONException unused) {
                    }
                    veliusSettings.save(settings);
                    this.activity.restartTunnelIfRunning();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 24: {
                String value = (String) o;
                value.getClass();
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    // Parsed before the settings JSON is read, so bad text throws before any
                    // change.
                    int parseInt = Integer.parseInt(value);
                    JSONObject settings = veliusSettings.getSettings();
                    try {
                        JSONObject section = settings.optJSONObject("tun");
                        if (section == null) {
                            section = new JSONObject();
                            settings.put("tun", section);
                        }
                        // The parsed MTU goes through validateInt under the key tun.mtu before it
                        // is stored.
                        section.put("mtu", PrefsHelper.validateInt(parseInt, "tun.mtu"));
                    } catch (JSONException unused) {
                    }
                    veliusSettings.save(settings);
                    this.activity.restartTunnelIfRunning();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 25: {
                boolean value = (Boolean) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    veliusSettings.setAppBoolean("fragment", value);
                    this.activity.restartTunnelIfRunning();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 26: {
                String value = (String) o;
                value.getClass();
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    JSONObject settings = veliusSettings.getSettings();
                    try {
                        JSONObject section = settings.optJSONObject("routing");
                        if (section != null) {
                            // Surrounding whitespace is trimmed, and nothing is stored when the
                            // routing section is missing.
                            section.put("excluded", StringUtils.trim(value).toString());
                        }
                    } catch (JSONException unused) {
                    }
                    veliusSettings.save(settings);
                    this.activity.restartTunnelIfRunning();
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 27: {
                String value = (String) o;
                value.getClass();
                // Parsed before the null check on settings, so invalid text throws even when
                // settings is unset.
                int parseInt = Integer.parseInt(value);
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    JSONObject settings = veliusSettings.getSettings();
                    try {
                        JSONObject section = settings.optJSONObject("app");
                        if (section != null) {
                            section.put("logRetentionHours", parseInt);
                        }
                    } catch (JSONException unused) {
                    }
                    veliusSettings.save(settings);
                    // Applied to the logger right away, even if the app section was missing and
                    // the JSON was not changed.
                    Logger2.INSTANCE.setRetentionHours(parseInt);
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 28: {
                int value = (Integer) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    // The SOCKS port arrives as an Integer and goes through its own setter.
                    veliusSettings.setSocksPort(value);
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            default: {
                int value = (Integer) o;
                SettingsManager veliusSettings = this.activity.settings;
                if (veliusSettings != null) {
                    JSONObject settings = veliusSettings.getSettings();
                    try {
                        JSONObject section = settings.optJSONObject("ports");
                        if (section != null) {
                            // The port goes through validateInt under the key ports.httpPort and
                            // is stored only when a ports section exists; no restart follows.
                            section.put("httpPort", PrefsHelper.validateInt(value, "ports.httpPort"));
                        }
                    } catch (JSONException unused) {
                    }
                    veliusSettings.save(settings);
                    return UnitValue.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
        }
    }
}
