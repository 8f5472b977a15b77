/*
 * A single screen shows one stored proxy profile: read-only facts about it, an editable name, a
 * few actions and, for profiles in an unsupported format, only the name, delete and a note.
 * onResume finds the profile by the id passed in the intent and rebuilds the whole page from its
 * outbound JSON through a SheetBuilder. The About, Velum and mux rows are worked out from that
 * JSON, the app settings and the owning subscription. Edits go through saveProfileEdits, which
 * rebuilds the Profile and writes it back into its subscription list. onPause stops the builder
 * created by the last onResume.
 */
package com.dordarex.client.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BackClickListener;
import unnamed.Callback;
import unnamed.CollectionUtils;
import unnamed.TaskRunnable;
import unnamed.ListenerDispatch;
import unnamed.ProfileActionListener;
import unnamed.ProfileEdits;
import unnamed.ProfileFormats;
import unnamed.ActionCallback;
import unnamed.ActionTask3;
import unnamed.RefreshTaskHolder;
import unnamed.ScrollSyncHelper;
import unnamed.ServerFieldListener;
import unnamed.SheetBuilder;
import unnamed.SheetMenu;
import unnamed.StringCompare;
import unnamed.StringUtils;
import unnamed.Tone;
import unnamed.VelumConfig;
import unnamed.SettingsManager;
import unnamed.ViewCompatHelper;
import unnamed.CompatHelper;
import unnamed.WindowDecor;
import unnamed.c4;

/**
 * Screen opened with a "profile_id" extra. The builder and the profile id are kept in fields, so
 * onResume, onPause and the save and delete helpers all work on the same profile.
 */
public final class ServerConfigActivity extends c4 {

    public static final int NONE;

    public SettingsManager settings;
    public LinearLayout content;
    public String profileId = "";
    /**
     * Builder from the most recent onResume; onPause stops it, and it is replaced on every
     * rebuild.
     */
    public SheetBuilder itemBuilder;

    static {
        NONE = 0;
    }

    /** Returns true if {@code text} contains any of the given fragments. */
    public static final boolean containsAny(final String text, final String... fragments) {
        for (final String fragment : fragments) {
            if (text.contains(fragment)) {
                return true;
            }
        }
        return false;
    }

    /** Replaces every key material field present in {@code object} with {@code mask}. */
    public static final void maskSecrets(final String mask, final JSONObject object) {
        try {
            if (object != null) {
                for (final String key : Arrays.asList("device_key", "client_private", "psk",
                        "server_static", "server_kem")) {
                    if (object.has(key)) {
                        object.put(key, mask);
                    }
                }
            }
        } catch (final Throwable error) {
            throw rethrowUnchecked(error);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_page);

        final View root = findViewById(R.id.page_root);
        // Turns off fitting to system windows so the page draws behind the system bars. The insets
        // listener attached below then handles the padding.
        WindowDecor.setFitsSystemWindows(getWindow(), false);
        // The navigation bar contrast call exists only from API 29 (Q), so it is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatHelper.disableNavBarContrast(getWindow());
        }
        ScrollSyncHelper.attach(root);
        ViewCompatHelper.setOnApplyWindowInsetsListener(root, new ListenerDispatch(27));

        settings = new SettingsManager(this);
        // A missing extra is stored as an empty string, so profileId is never null when
        // findCurrentProfile compares ids.
        final String passedId = getIntent().getStringExtra("profile_id");
        profileId = passedId != null ? passedId : "";

        content = findViewById(R.id.page_content);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(5, this));
        ((TextView) findViewById(R.id.page_title)).setText(R.string.page_server);
    }

    /**
     * Runs on every return to the screen, so changes made elsewhere (renames, deletes,
     * subscription refreshes) show up without extra wiring.
     */
    @Override
    public final void onResume() {
        super.onResume();
        final Profile current = findCurrentProfile();
        // The profile may have been deleted or refreshed away while the screen was hidden. With no
        // profile left there is nothing to show, so the activity closes.
        if (current == null) {
            finish();
            return;
        }

        // Always rebuild the whole page.
        content.removeAllViews();
        final SheetBuilder builder = new SheetBuilder(this, content, settings);
        // Stored so that onPause can stop this builder; the one from the previous resume is simply
        // replaced.
        itemBuilder = builder;

        ((TextView) findViewById(R.id.page_title)).setText(
            current.remark.isEmpty() ? current.address : current.remark);

        final JSONObject outbound = current.outbound;

        /* ── Name-only profiles: name editor, delete and a format note ── */
        if (ProfileFormats.isUnsupportedFormat(current)) {
            final RefreshTaskHolder identity = builder.addSectionRes(R.string.server_main);
            identity.addTextField(getString(R.string.server_name),
                current.remark, new ServerFieldListener(this, 1));

            builder.addSection(null, null)
                .addLink(R.drawable.ic_trash, Tone.ROSE, R.string.server_delete,
                    R.string.server_delete_hint, null, new ProfileActionListener(this, current, 2));

            final String label = ProfileFormats.getUnsupportedMessage(current);
            // Capitalises only the first character, using Locale.ROOT so device locale rules do
            // not change the case mapping. A label "raw config" shows as "Raw config." (a label ending in "." gets none), and an
            // empty label shows as ".".
            builder.addNoteText(
                (label.length() > 0 ? String.valueOf(label.charAt(0)).toUpperCase(Locale.ROOT)
                    + label.substring(1) : label) + (label.endsWith(".") ? "" : "."));
            return;
        }

        /* A group profile is described by its first member; a group with balancers
         * is shown as a smart group of its members. */
        final boolean isXrayGroup = ProfileFormats.isXrayConfig(current);
        // For a group config the first supported outbound stands for the whole profile; otherwise
        // the outbound itself is used. An empty group gives a null primary, and the checks below
        // treat that as an empty protocol.
        final JSONObject primary = isXrayGroup
            ? (JSONObject) CollectionUtils.firstOrNull(ProfileFormats.filterSupportedOutbounds(outbound)) : outbound;
        // Member list used for the smart-group count and the mux check: every supported outbound
        // of a group, or the single outbound (none if it is null).
        final List<JSONObject> members = isXrayGroup
            ? ProfileFormats.filterSupportedOutbounds(outbound)
            : primary != null ? Collections.singletonList(primary) : Collections.<JSONObject>emptyList();
        // A group counts as a smart group only when routing.balancers is a non-empty array. For
        // example, two balancers over three members gives true, and the protocol row then shows
        // the member count (3) instead of a protocol.
        final boolean hasBalancer = isXrayGroup && outbound != null
            && (outbound.optJSONObject("routing") != null
            && outbound.optJSONObject("routing").optJSONArray("balancers") != null
            && outbound.optJSONObject("routing").optJSONArray("balancers").length() > 0);

        // Lower-cased with Locale.ROOT so comparisons such as "velum" and "hysteria" also match
        // mixed-case protocol values.
        final String protocol = (primary != null
            ? primary.optString("protocol", "") : "").toLowerCase(Locale.ROOT);

        // A balancer group is never treated as Velum, even when its first member is a velum
        // outbound.
        final boolean isVelum = "velum".equals(protocol) && !hasBalancer;

        final JSONObject streamSettings = primary != null
            ? primary.optJSONObject("streamSettings") : null;
        final String security = streamSettings != null
            ? streamSettings.optString("security", "") : "";

        /* ══ ABOUT: purpose, location, protocol, security and source — read-only ══ */
        final RefreshTaskHolder about = builder.addSectionRes(R.string.server_about);

        final List<SubscriptionItem> subs = settings.getSubscriptionItems();
        SubscriptionItem subscription = null;
        // Linear search by id for the subscription that owns this profile; the first match wins,
        // and none leaves subscription null.
        for (final SubscriptionItem item : subs) {
            if (item.id.equals(current.subscriptionId)) {
                subscription = item;
                break;
            }
        }
        // The purpose row appears only for profiles that came from a subscription with a non-blank
        // URL.
        final boolean fromUrl = subscription != null && subscription.url != null
            && !StringUtils.isBlank(subscription.url);

        if (fromUrl) {
            // A balancer group is classified as "urltest", so purposeLabelForRemark always gives
            // it the auto label whatever its remark says.
            final String effectiveProtocol = hasBalancer ? "urltest" : protocol;

            /* The purpose comes from the remark's words first, then its emoji,
             * then the protocol and TLS settings. */
            final int remarkLabelRes = purposeLabelForRemark(effectiveProtocol, current.remark);
            // First non-zero wins: remark words, then remark emoji, then the protocol and security
            // fallback, which never returns 0. A remark "Smart DE" resolves at the first step; a
            // plain "DE" over reality falls through to the reality label.
            final String purposeLabel = remarkLabelRes != 0
                ? getString(remarkLabelRes)
                : detectPurposeFromRemark(current.remark) != 0
                    ? getString(detectPurposeFromRemark(current.remark))
                    : getString(detectPurposeLabel(effectiveProtocol, security));
            about.addInfoRes(R.drawable.ic_smart, Tone.VIOLET, R.string.server_purpose,
                null, purposeLabel);
        }

        /* Location is the remark without its emoji; a smart group has none. */
        final String location = hasBalancer ? "" : flagAndLocation(current.remark);
        if (location.length() > 0) {
            about.addInfoRes(R.drawable.ic_globe, Tone.BLUE, R.string.server_location,
                null, location);
        }

        final String protocolSummary;
        if (hasBalancer) {
            protocolSummary = getString(R.string.server_smart_members, members.size());
        } else if (isVelum) {
            // Velum profiles show TCP+TLS when any node's carrier is not quic-h3, and QUIC
            // otherwise.
            protocolSummary = isTcpFallbackProfile(current)
                ? "Velius \u00b7 TCP \u00b7 TLS"
                : "Velius \u00b7 QUIC";
        } else {
            final StringBuilder summary = new StringBuilder();
            // Builds "PROTOCOL · NETWORK · flow". For example, protocol "vless" on network "grpc"
            // with no flow gives "VLESS · GRPC". TCP and an empty network are left out, and
            // hysteria never shows a network.
            final String protocolLabel = "hysteria".equals(protocol)
                ? "HYSTERIA2" : protocol.toUpperCase(Locale.ROOT);
            summary.append(protocolLabel);
            if (current.network.length() > 0 && !"tcp".equals(current.network)
                && !"hysteria".equals(protocol)) {
                summary.append(" \u00b7 ").append(current.network.toUpperCase(Locale.ROOT));
            }
            final JSONObject outboundSettings =
                primary != null ? primary.optJSONObject("settings") : null;
            final JSONArray vnext = outboundSettings != null
                ? outboundSettings.optJSONArray("vnext") : null;
            // The flow is read from settings.vnext[0].users[0].flow. Any missing level gives a
            // null flow, which becomes empty so nothing is appended.
            final JSONObject first = vnext != null ? vnext.optJSONObject(0) : null;
            final JSONArray users = first != null ? first.optJSONArray("users") : null;
            final JSONObject firstUser = users != null ? users.optJSONObject(0) : null;
            String flow = firstUser != null ? firstUser.optString("flow", "") : null;
            if (flow == null) {
                flow = "";
            }
            if (flow.length() > 0) {
                summary.append(" \u00b7 ").append(flow);
            }
            protocolSummary = summary.toString();
        }
        about.addInfoRes(R.drawable.ic_shield, Tone.INDIGO, R.string.server_protocol, null,
            protocolSummary);

        /* Smart groups and Velum profiles have no single security setting to show. */
        if (!hasBalancer && !isVelum) {
            // Reality is tinted green and everything else slate. Any security value other than
            // reality or tls is labelled as no TLS.
            about.addInfoRes(R.drawable.ic_lock, "reality".equals(security) ? Tone.GREEN : Tone.SLATE,
                R.string.server_security,
                null, "reality".equals(security) ? getString(R.string.server_reality)
                    : "tls".equals(security) ? "TLS" : getString(R.string.server_no_tls));
        }

        // Profiles with no subscription name are labelled as manually added.
        final String sourceLabel = current.subscriptionName.isEmpty()
            ? getString(R.string.server_source_manual)
            : current.subscriptionName;
        about.addInfoRes(R.drawable.ic_refresh, Tone.SLATE, R.string.server_source, null,
            sourceLabel);

        /* ══ NAME: the only editable field ══ */
        final RefreshTaskHolder identity = builder.addSectionRes(R.string.server_main);
        identity.addTextField(getString(R.string.server_name),
            current.remark, new ServerFieldListener(this, 0));

        /* ══ VELUM ENTRY: cover hosts, port, front id, rotation and requirements ══ */
        if (isVelum) {
            // An empty object stands in for missing settings, so node lookup and the
            // optString/optLong reads below still get a non-null argument.
            final JSONObject velumSettings =
                primary != null && primary.optJSONObject("settings") != null
                    ? primary.optJSONObject("settings")
                    : new JSONObject();
            final List<JSONObject> nodes = VelumConfig.getNodes(velumSettings);

            final List<String> frontHosts = new ArrayList<>();
            // Nodes without a front object, or whose front host is empty, add nothing. Only
            // non-empty hosts are joined, separated by ", ".
            for (final JSONObject node : nodes) {
                final JSONObject front =
                    node.optJSONObject("front");
                String host = front != null ? front.optString("host", "") : null;
                if (host != null && host.length() <= 0) {
                    host = null;
                }
                if (host != null) {
                    frontHosts.add(host);
                }
            }
            final String coverFamily = CollectionUtils.joinToString(frontHosts, ", ", null, 62);

            final RefreshTaskHolder velum = builder.addSectionRes(R.string.server_velum_entry);
            velum.addInfoRes(R.drawable.ic_mask, Tone.VIOLET, R.string.server_velum_cover,
                R.string.server_velum_cover_hint,
                coverFamily.isEmpty() ? getString(R.string.server_velum_broken) : coverFamily);
            velum.addInfoRes(R.drawable.ic_lan, Tone.BLUE, R.string.server_port, null,
                String.valueOf(current.port));

            final String frontId = velumSettings.optString("front_id", "");
            if (!frontId.isEmpty()) {
                velum.addInfoRes(R.drawable.ic_tag, Tone.SLATE, R.string.server_velum_front, null, frontId);
            }
            // The rotation interval is shown as the raw number only when it is positive; a missing
            // key reads as 0 and hides the row.
            final long rotationSeconds = velumSettings.optLong("interval", 0L);
            if (rotationSeconds > 0) {
                velum.addInfoRes(R.drawable.ic_clock, Tone.SLATE, R.string.server_velum_rotation,
                    R.string.server_velum_rotation_hint,
                    String.valueOf(rotationSeconds));
            }

            /* What the node requires of the client; post-quantum is on when the server names a KEM key. */
            final RefreshTaskHolder requirements = builder.addSectionRes(R.string.server_velum_compat);
            final JSONArray requiresArray = velumSettings.optJSONArray("requires");
            final List<String> requires = new ArrayList<>();
            final int requiresCount = requiresArray != null ? requiresArray.length() : 0;
            // Copies only the non-empty entries of "requires". The row turns amber when at least
            // one is left, and shows the none label when the list is empty or missing.
            for (int index = 0; index < requiresCount; index++) {
                String need = requiresArray != null ? requiresArray.optString(index, "") : null;
                if (need == null) {
                    need = "";
                }
                if (need.length() > 0) {
                    requires.add(need);
                }
            }
            requirements.addInfoRes(R.drawable.ic_key,
                requires.isEmpty() ? Tone.SLATE : Tone.AMBER,
                R.string.server_velum_needs, null,
                requires.isEmpty()
                    ? getString(R.string.server_velum_needs_none)
                    : CollectionUtils.joinToString(requires, " \u00b7 ", null, 62));

            // Any non-empty server_kem switches the post-quantum row on; the key itself is never
            // displayed.
            final String serverKem = velumSettings.optString("server_kem", "");
            requirements.addInfoRes(R.drawable.ic_lock,
                serverKem.length() > 0 ? Tone.GREEN : Tone.SLATE, R.string.server_velum_pq, null,
                getString(serverKem.length() > 0
                    ? R.string.server_velum_pq_on : R.string.server_velum_pq_off));

            /* A "shape" object means a server-provided profile, otherwise the built-in one. */
            final boolean hasProfile = null != velumSettings.optJSONObject("shape");
            requirements.addInfoRes(R.drawable.ic_pulse,
                hasProfile ? Tone.TEAL : Tone.SLATE, R.string.server_velum_shape, null,
                getString(hasProfile
                    ? R.string.server_velum_shape_profile : R.string.server_velum_shape_builtin));
        }

        /* ══ MUX: shown when a member supports it. A saved per-profile override wins,
         * otherwise the first such member's own mux setting is used. ══ */
        final List<JSONObject> xrayMembers = new ArrayList<JSONObject>();
        // Only members that pass isSafeOutbound count for mux. If none pass, the whole mux section
        // is left out.
        for (final JSONObject member : members) {
            if (ProfileFormats.isSafeOutbound(member)) {
                xrayMembers.add(member);
            }
        }
        if (!xrayMembers.isEmpty()) {
            final RefreshTaskHolder transportSection = builder.addSection(null, null);
            final JSONObject tweaks = settings.getSettings().optJSONObject("server_tweaks");
            final JSONObject tweak = tweaks != null ? tweaks.optJSONObject(current.id) : null;
            // has("mux") tells a stored false apart from no override. A stored false turns the
            // toggle off even when the first member's mux.enabled is true.
            final Boolean override = tweak != null && tweak.has("mux")
                ? Boolean.valueOf(tweak.optBoolean("mux", false)) : null;
            final boolean muxOn;
            if (override != null) {
                muxOn = override;
            } else {
                final JSONObject firstMember = (JSONObject) CollectionUtils.firstItem(xrayMembers);
                final JSONObject mux = firstMember != null ? firstMember.optJSONObject("mux") : null;
                // With no override, the toggle follows the first eligible member's mux.enabled,
                // defaulting to off when the mux object or its flag is missing.
                muxOn = mux != null && mux.optBoolean("enabled", false);
            }
            transportSection.addToggleRes(R.drawable.ic_merge, Tone.VIOLET,
                R.string.server_mux, R.string.server_mux_hint, muxOn,
                new ActionCallback(this, 5, current));
        }

        /* ── operations: UDP check, raw outbound, delete ── */
        final RefreshTaskHolder actions = builder.addSection(null, null);
        // The UDP check and delete links share ProfileActionListener and differ only in the number
        // passed to it. The raw link hands over the full outbound, not only the primary member.
        actions.addLink(R.drawable.ic_pulse, Tone.TEAL,
            R.string.server_udp_check, R.string.server_udp_check_hint, null,
            new ProfileActionListener(this, current, 0));
        actions.addLink(R.drawable.ic_list, Tone.SLATE,
            R.string.server_raw, R.string.server_raw_hint, null, new ActionTask3(this, 13, outbound));
        actions.addLink(R.drawable.ic_trash, Tone.ROSE,
            R.string.server_delete, R.string.server_delete_hint, null,
            new ProfileActionListener(this, current, 1));

        // The closing note depends only on whether the profile is Velum.
        builder.addNote(isVelum ? R.string.server_velum_note : R.string.server_config_note);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (itemBuilder != null) {
            // Null before the first onResume, or when onResume finished early without building a
            // page.
            itemBuilder.stop();
        }
    }

    /* ── Saving changes ─────────────────────────────────────────────────── */

    public final Profile findCurrentProfile() {
        // Linear scan of every stored profile by id. Returns null when none matches, and both
        // onResume and saveProfileEdits stop in that case.
        for (final Profile profile : settings.getAllProfiles()) {
            if (profile.id.equals(profileId)) return profile;
        }
        return null;
    }

    /**
     * Applies edits to a copy of the outbound, rebuilds the profile from it and
     * saves it back into its subscription.
     */
    public final void saveProfileEdits(final Callback callback) {
        final Profile current = findCurrentProfile();
        if (current == null) return;

        final String newRemark = current.remark;
        JSONObject newOutbound;
        try {
            // A copy made through a toString/parse round trip, so changes to newOutbound do not
            // reach the object held by the current Profile. If parsing fails, the copy is an empty
            // object and the fallbacks below keep the old fields.
            newOutbound = new JSONObject(current.outbound.toString());
        } catch (final Exception ignored) {
            newOutbound = new JSONObject();
        }

        // The callback gets edits seeded with the current remark. If it changes nothing, the
        // profile is saved with its old name.
        final ProfileEdits edits = new ProfileEdits();
        edits.remark = newRemark;
        try {
            // Any exception from the callback shows a short toast and aborts before anything is
            // written.
            callback.apply(edits);
        } catch (final Exception error) {
            Toast.makeText(this, getString(R.string.server_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        /* ── Rebuild the projection fields of the Profile. ── */
        final JSONObject tls = newOutbound.optJSONObject("tls");
        // The address and port come from "server" and "server_port" when they are present;
        // otherwise the stored values are kept.
        final String address = newOutbound.optString("server", current.address);
        final int port = newOutbound.optInt("server_port", current.port);
        final String protocol = current.protocol;
        // A transport object without "type" gives "tcp"; with no transport object at all, the
        // stored network is kept.
        final String network = newOutbound.optJSONObject("transport") != null
            && newOutbound.optJSONObject("transport").optString("type", "tcp") != null
            ? newOutbound.optJSONObject("transport").optString("type", "tcp") : current.network;
        final JSONObject reality = tls != null ? tls.optJSONObject("reality") : null;
        // Reality takes precedence over plain TLS. When neither is set, the profile keeps its
        // security.
        final String security = reality != null && reality.optBoolean("enabled", false)
            ? "reality" : (tls != null && tls.optBoolean("enabled", false) ? "tls" : current.security);

        // Only the remark, address, port, network, security and outbound can change. The id, the
        // subscription link and the latency, speed and traffic statistics are carried over as they
        // are.
        final Profile updated = new Profile(current.id, current.subscriptionId,
            current.subscriptionName, edits.remark, address, port, protocol,
            network, security, current.sourceFormat, current.link,
            newOutbound, current.latencyMs, current.speedMbps,
            current.totalUploadBytes, current.totalDownloadBytes);

        final List<SubscriptionItem> subscriptions = settings.getSubscriptionItems();
        final ArrayList<SubscriptionItem> replaced = new ArrayList<SubscriptionItem>(subscriptions.size());
        // Rebuilds the subscription list, replacing the profile by id inside its owning
        // subscription and reusing every other subscription object. If no subscription matches,
        // the list is saved unchanged.
        for (final SubscriptionItem subscription : subscriptions) {
            if (subscription.id.equals(updated.subscriptionId)) {
                final List<Profile> profiles = new ArrayList<Profile>();
                for (final Profile profile : subscription.profiles) {
                    profiles.add(profile.id.equals(updated.id) ? updated : profile);
                }
                replaced.add(new SubscriptionItem(subscription.id, subscription.name,
                    subscription.url, subscription.enabled, subscription.lastRefreshAt,
                    subscription.lastError, profiles, subscription.meta));
            } else {
                replaced.add(subscription);
            }
        }
        settings.saveSubscriptions(replaced, null);
    }

    public final void confirmDelete(final Profile profile) {
        // The sheet header falls back to the address when the remark is empty, matching the page
        // title.
        final String name = profile.remark.isEmpty() ? profile.address : profile.remark;
        final String message = getString(R.string.server_delete_confirm);
        final String confirmLabel = getString(R.string.action_delete);
        final TaskRunnable confirmAction = new TaskRunnable(this, 3, profile);
        final SheetMenu sheet = new SheetMenu(this);
        sheet.addSimpleHeader(name, null);
        // The explanatory text is added only when the confirm string is non-empty.
        if (message != null && !(message.length() == 0)) {
            sheet.addText(message);
        }
        // Only the confirm button carries an action; cancel gets null and just dismisses the
        // sheet.
        sheet.addButton(confirmLabel, 1, confirmAction);
        sheet.addButton(getString(R.string.action_cancel), 2, null);
        sheet.show2();
    }

    /* ── Parsing & formatting ──────────────────────────────────────────── */

    /**
     * Removes flags, emoji, variation selectors, joiners and keycaps from the remark
     * and trims separators left at either end.
     */
    private static String flagAndLocation(final String text) {
        final StringBuilder freed = new StringBuilder();
        int charCount;
        // Steps by code point, not by char, so a surrogate-pair emoji is dropped whole instead of
        // leaving a lone half behind.
        for (int index = 0; index < text.length(); index += charCount) {
            final int codePoint = text.codePointAt(index);
            charCount = Character.charCount(codePoint);
            // Regional indicators, emoji pictographs, misc symbols/dingbats, VS16, ZWJ, keycap.
            if ((127462 > codePoint || codePoint >= 127488) && (127744 > codePoint || codePoint >= 129792)
                && (9728 > codePoint || codePoint >= 10176) && codePoint != 65039 && codePoint != 8205
                && codePoint != 8419) {
                freed.appendCodePoint(codePoint);
            }
        }
        // Whitespace is trimmed on both sides of the separator strip, so a remark that leaves "·
        // Berlin" after emoji removal comes out as "Berlin".
        return StringUtils.trim(
            StringUtils.trimChars(StringUtils.trim(freed.toString()).toString(),
                '\u00b7', '-', '\u2014', ',')).toString();
    }

    /**
     * Infers the purpose from the protocol and the words of the remark.
     *
     * @return a string resource id, or 0 if nothing matches.
     */
    private static int purposeLabelForRemark(final String protocol, final String remark) {
        // Lower-cased with Locale.ROOT so matches do not depend on device locale case rules. The
        // non-ASCII literals are matched as lower-case strings.
        final String lower = remark.toLowerCase(Locale.ROOT);
        // Selector and urltest protocols always count as auto, whatever the remark. Checks run in
        // order and the first match wins, so a remark containing both "auto" and "game" gives the
        // auto label.
        if (protocol.equals("selector") || protocol.equals("urltest") || lower.contains("smart")
            || lower.contains("auto") || lower.contains("\u0430\u0432\u0442\u043e")) {
            return R.string.server_purpose_auto;
        }
        if (lower.contains("youtube") || lower.contains("\u044e\u0442\u0443\u0431")) {
            return R.string.server_purpose_video;
        }
        if (lower.contains("gemini")) {
            return R.string.server_purpose_gemini;
        }
        if (lower.contains("chatgpt") || lower.contains("openai") || lower.contains("claude")) {
            return R.string.server_purpose_ai;
        }
        if (lower.contains("game") || lower.contains("\u0438\u0433\u0440")) {
            return R.string.server_purpose_game;
        }
        return 0;
    }

    /**
     * Infers the purpose from the emoji in the remark.
     *
     * @return a string resource id, or 0 if nothing matches.
     */
    private static int detectPurposeFromRemark(final String remark) {
        // Each branch tests a fixed set of characters in a fixed order, and the first hit wins. A
        // remark holding characters from two groups gets the label of the earlier branch.
        if (containsAny(remark, "\ud83e\udde0")) {
            return R.string.server_purpose_auto;
        } else if (containsAny(remark, "\ud83d\udcfa", "\ud83c\udfac")) {
            return R.string.server_purpose_video;
        } else if (containsAny(remark, "\ud83e\udd16", "\u2728")) {
            return R.string.server_purpose_ai;
        } else if (containsAny(remark, "\ud83c\udfae", "\ud83d\udd79")) {
            return R.string.server_purpose_game;
        } else if (containsAny(remark, "\ud83d\udd34", "\ud83d\udc0c")) {
            return R.string.server_purpose_slow;
        } else if (containsAny(remark, "\ud83d\udc7b")) {
            return R.string.server_purpose_ghost;
        } else if (containsAny(remark, "\ud83d\ude80", "\u26a1")) {
            return R.string.server_purpose_fast;
        } else if (containsAny(remark, "\ud83d\udc8e")) {
            return R.string.server_purpose_premium;
        } else if (containsAny(remark, "\ud83d\udd12", "\ud83d\udee1")) {
            return R.string.server_purpose_secure;
        } else if (containsAny(remark, "\ud83c\uddf7\ud83c\uddfa")) {
            return R.string.server_purpose_cascade;
        }
        return 0;
    }

    /** Falls back to the stream security and the protocol for the purpose label. */
    private static int detectPurposeLabel(final String protocol, final String security) {
        // Reality is checked before the protocol, so a trojan profile over reality gets the
        // reality label. The plain label at the end means this method never returns 0.
        if ("reality".equals(security)) {
            return R.string.server_purpose_reality;
        }
        if (protocol.equals("hysteria") || protocol.equals("hysteria2") || protocol.equals("tuic")) {
            return R.string.server_purpose_quic;
        }
        if (protocol.equals("trojan")) {
            return R.string.server_purpose_trojan;
        }
        if ("tls".equals(security)) {
            return R.string.server_purpose_tls;
        }
        return R.string.server_purpose_plain;
    }

    /** True when a Velum group's first member has a node whose carrier is not QUIC/H3. */
    private static boolean isTcpFallbackProfile(final Profile profile) {
        // Only profiles whose own protocol is velum (ignoring case) can count as TCP; all others
        // return false at once.
        if (!"velum".equalsIgnoreCase(profile.protocol)) {
            return false;
        }
        // A group uses the settings of its first supported member, and only if that member is a
        // velum outbound. A single profile uses its own outbound's settings.
        final JSONObject first;
        final JSONObject velumSettings;
        if (ProfileFormats.isXrayConfig(profile)
            && (first = (JSONObject) CollectionUtils.firstOrNull(ProfileFormats.filterSupportedOutbounds(profile.outbound))) != null
            && StringCompare.same(first.optString("protocol"), "velum")) {
            velumSettings = first.optJSONObject("settings");
        } else if (!ProfileFormats.isXrayConfig(profile) && profile.outbound != null) {
            velumSettings = profile.outbound.optJSONObject("settings");
        } else {
            velumSettings = null;
        }
        // velumSettings is null for a group whose first member is not a velum outbound.
        final List<JSONObject> nodes = VelumConfig.getNodes(velumSettings);
        // Returns true at the first node whose trimmed carrier is not quic-h3. A node with no
        // carrier reads as an empty string and also counts. For example, carriers quic-h3 then tcp
        // give true, and no nodes at all give false.
        for (final JSONObject node : nodes) {
            final String carrier = node.optString("carrier", "");
            if (!StringCompare.same(StringUtils.trim(carrier).toString(), "quic-h3")) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
