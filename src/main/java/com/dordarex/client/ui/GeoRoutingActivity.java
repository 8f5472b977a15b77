/*
 * Builds and maintains a settings screen for traffic routing: which list pack is active, per-mode
 * domain and IP rules, phone and push exemptions, and DNS for proxied and direct traffic. rebuild
 * redraws the whole page from the SettingsManager JSON each time onResume runs. Edits go into the
 * "routing" object of that JSON, inside the active preset where they are preset-specific, are
 * saved at once, and set the dirty flag. onPause saves any pending list text, then acts once on
 * dirty: it starts a geo data download and restarts the tunnel if it is active. Rule list fields
 * are tracked in the fields list, so every path that redraws or opens a dialog first calls
 * flushFields.
 */
package com.dordarex.client.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordarex.client.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AccountRegistry;
import unnamed.EditSaveListener;
import unnamed.Failure;
import unnamed.PrefsHelper;
import unnamed.ConfigAction;
import unnamed.FragmentActivity;
import unnamed.CompatHelper;
import unnamed.ViewCompatHelper;
import unnamed.GeoRoutingTask;
import unnamed.ChainComparator;
import unnamed.GeoSearchTask;
import unnamed.CoreEventSink;
import unnamed.RowAction;
import unnamed.SettingsManager;
import unnamed.SheetMenu;
import com.dordarex.client.core.VeliusVpnService;
import unnamed.ActionCallback;
import unnamed.SequenceUtils;
import unnamed.SynchronizedLazy;
import unnamed.FunctionDispatch;
import unnamed.ActionRunner;
import unnamed.Callback;
import unnamed.SearchResultClick;
import unnamed.ActionTask3;
import unnamed.WindowInsetsHelper3;
import unnamed.DomainIpSync;
import unnamed.RoutingConfig;
import unnamed.Tone;
import unnamed.ScrollSyncHelper;
import unnamed.SheetBuilder;
import unnamed.RowClick;
import unnamed.ConnectionStateStore;
import unnamed.RefreshTaskHolder;
import unnamed.ColorMath;
import unnamed.MappedSequence;
import unnamed.FilterSpec;
import unnamed.SourceSpec;
import unnamed.BackClickListener;
import unnamed.ReportController;
import unnamed.StringUtils;
import unnamed.CollectionUtils;
import unnamed.Collections2;
import unnamed.GeoMatch;
import unnamed.CollectionUtils2;
import unnamed.RoutingClick;
import unnamed.RoutingSettingsCallback;
import unnamed.FocusListener;
import unnamed.IntRanges;
import unnamed.SaveWatcher;
import unnamed.GeoDataUtils;
import unnamed.Task;
import unnamed.CallbackConsumer;
import unnamed.StringUtils2;
import unnamed.PackClick;
import unnamed.ChatTurn;
import unnamed.Logger3;
import unnamed.ListenerDispatch;
import unnamed.GeoRoutingMenuAction;

/**
 * Экран маршрутизации: выбор пакета списков, свои правила по направлениям и DNS.
 */
public final class GeoRoutingActivity extends FragmentActivity {

    public static final int STATE_IDLE = 0;

    /**
     * Created in onCreate, so it is null before that; every read and write of routing settings
     * goes through it.
     */
    public SettingsManager settings;
    /**
     * The page's scrolling container; rebuild empties it and refills every section on each call.
     */
    public LinearLayout content;
    /**
     * Set by every save path in this class and read once in onPause, which clears it and then
     * starts the download and tunnel restart.
     */
    public boolean dirty;

    /** направления, раскрытые для редактирования */
    public final LinkedHashSet<String> addedKeys = new LinkedHashSet<>();
    /** поле списка → сохранение его текста */
    public final ArrayList<ChatTurn> fields = new ArrayList<>();

    // ---------------------------------------------------------------- общее

    /** routing-объект настроек (пустой, если его ещё нет) */
    public final JSONObject routingObject() {
        // A missing object yields a new detached JSONObject, so writes to the result are never
        // stored; use runOnRouting to change settings.
        JSONObject r = settings.getSettings().optJSONObject("routing");
        return r == null ? new JSONObject() : r;
    }

    /** изменить routing-объект настроек (создаётся при отсутствии) и сохранить */
    public final void runOnRouting(final Callback action) {
        // The routing object is attached to root before the action runs, so the action's changes
        // are part of what save writes back.
        try {
            final JSONObject root = settings.getSettings();
            JSONObject routing = root.optJSONObject("routing");
            if (routing == null) { routing = new JSONObject(); root.put("routing", routing); }
            action.invoke(routing);
            settings.save(root);
            dirty = true;
        } catch (Throwable t) {
            // rethrow passes the original exception on unwrapped, including checked ones from the
            // JSON calls.
            throw rethrow(t);
        }
    }

    /** короткая подпись направления */
    public final String kindLabel(final String mode) {
        // Any mode other than "block" or "proxy", including null and "direct", gets the direct
        // label.
        return getString(ColorMath.objectsEqual(mode, "block")
                ? R.string.route_kind_block
                : ColorMath.objectsEqual(mode, "proxy")
                        ? R.string.route_kind_proxy
                        : R.string.route_kind_direct);
    }

    /**
     * Adds one collapsible section for mode ("direct", "proxy" or "block"): a header row showing
     * the combined rule count, plus, when the mode is in addedKeys, the LAN toggle (direct only),
     * two list fields and an add button.
     */
    public final void addRouteSection(final SheetBuilder b, final String mode,
                                      final int icon, final Tone tone, final int title, final int hint) {
        final JSONObject preset = RoutingConfig.getActivePreset(routingObject());
        final List<String> domains = RoutingConfig.getRuleList(preset, mode, "domains");
        final List<String> ips = RoutingConfig.getRuleList(preset, mode, "ips");
        // Only modes in addedKeys are drawn open; addRoute adds its mode there, so the section
        // that just got a rule stays open after the redraw.
        final boolean open = addedKeys.contains(mode);
        // The count is domains plus IPs; for example 3 domains and 2 addresses show as 5.
        final RefreshTaskHolder sheet = b.addSection(null, null);
        final ImageView chevron = sheet.addLink(icon, tone, title, hint,
                getString(R.string.route_count, domains.size() + ips.size()),
                new ActionTask3(this, 3, mode)).findViewById(R.id.row_chevron);
        chevron.setRotation(open ? 90f : 0f);
        // A closed section stops here, so it registers no fields and flushFields never sees its
        // lists.
        if (!open) return;

        // LAN — только в секции «Напрямую»
        if (mode.equals("direct")) {
            // The toggle reads the localDirect flag from the routing object, not from the preset.
            sheet.addToggleRes(R.drawable.ic_lan, Tone.TEAL, R.string.route_lan, R.string.route_lan_hint,
                    RoutingConfig.getRoutingFlag("localDirect", routingObject()),
                    new RoutingSettingsCallback(this, 1));
        }

        // поля списка
        final LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(0, dp(12), 0, dp(14));
        // Each field starts with its list joined one item per line, and that text also becomes its
        // tag.
        final EditText sites = createListField(domains, R.string.route_sites_hint);
        final EditText ipsField = createListField(ips, R.string.route_ips_hint);
        box.addView(createCaption(R.string.route_sites, 0));
        box.addView(sites);
        box.addView(createCaption(R.string.route_ips, 14));
        box.addView(ipsField);
        sites.setOnFocusChangeListener(new FocusListener(this, sites, 0));
        ipsField.setOnFocusChangeListener(new FocusListener(this, ipsField, 1));
        // Both watchers get both fields and the mode and differ only in their last argument, so
        // one save can rewrite the domains and IPs of that mode together.
        fields.add(new ChatTurn(sites, new SaveWatcher(this, mode, ipsField, sites, 0)));
        fields.add(new ChatTurn(ipsField, new SaveWatcher(this, mode, ipsField, sites, 1)));

        final LinearLayout addBtn = new LinearLayout(this);
        addBtn.setOrientation(LinearLayout.HORIZONTAL);
        addBtn.setGravity(android.view.Gravity.CENTER);
        addBtn.setBackgroundResource(R.drawable.button_ghost);
        addBtn.setClickable(true); addBtn.setFocusable(true);
        final ImageView addIcon = new ImageView(this);
        addIcon.setImageResource(R.drawable.ic_add);
        addIcon.setColorFilter(getColor(R.color.accent_lift));
        final LinearLayout.LayoutParams icl = new LinearLayout.LayoutParams(dp(18), dp(18));
        icl.setMarginEnd(dp(8));
        addIcon.setLayoutParams(icl);
        addBtn.addView(addIcon);
        final TextView addLabel = new TextView(this);
        addLabel.setTextAppearance(R.style.Text_Body);
        addLabel.setTextColor(getColor(R.color.accent_lift));
        addLabel.setTypeface(addLabel.getTypeface(), android.graphics.Typeface.BOLD);
        addLabel.setText(R.string.route_add);
        addBtn.addView(addLabel);
        final LinearLayout.LayoutParams abl = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(44));
        abl.topMargin = dp(14);
        addBtn.setLayoutParams(abl);
        // The button's RowAction carries the mode, so the rule picker it leads to adds rules to
        // this section.
        addBtn.setOnClickListener(new RowAction(this, 1, mode));
        box.addView(addBtn);

        if (box.getLayoutParams() == null) {
            box.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Attached to the sheet's container below the header row, so the lists appear inside the
        // same card.
        sheet.container.addView(box);
    }

    public final EditText createListField(final List<String> items, final int hint) {
        // A multi-line text field without suggestions or autofill, so list text is kept as typed.
        final EditText field = new EditText(this);
        field.setTextAppearance(R.style.Text_Body);
        field.setTextSize(13.5f);
        field.setBackgroundResource(R.drawable.field_glass);
        field.setHintTextColor(getColor(R.color.ink_dim));
        field.setHint(hint);
        field.setPadding(dp(14), dp(12), dp(14), dp(12));
        field.setMinLines(2);
        field.setGravity(android.view.Gravity.TOP | android.view.Gravity.START);
        field.setHorizontallyScrolling(false);
        field.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        field.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        final String joined = CollectionUtils.joinToString(items, "\n", null, 62);
        // commitField and flushFields compare the text with this tag and save only when the two
        // differ, so an untouched field writes nothing.
        field.setText(joined);
        // якорь: сохранённое значение — коммит только изменений
        field.setTag(joined);
        field.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return field;
    }

    /** подпись над полем списка */
    public final TextView createCaption(final int text, final int topMargin) {
        // topMargin is in dp and is converted here; the bottom margin is always 8 dp.
        final TextView view = new TextView(this);
        view.setTextAppearance(R.style.Text_Overline);
        view.setText(text);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(topMargin);
        params.bottomMargin = dp(8);
        view.setLayoutParams(params);
        return view;
    }

    /** разобрать текст поля на домены и IP и записать в активный пресет */
    public static final void applyRuleEdits(final GeoRoutingActivity activity, final String mode,
                                            final EditText sites, final EditText ipsField,
                                            final boolean sitesEdited, final String text) {
        // Rebuilds both rule lists of mode from the text of one field and writes them into the
        // active preset; sitesEdited tells DomainIpSync which field the text came from.
        try {
            final ArrayList<String> domains = new ArrayList<>();
            final ArrayList<String> ips = new ArrayList<>();
            // Runs of commas and whitespace split the text, so "a.com, b.org\nc.net" gives three
            // parts.
            final Pattern pattern = Pattern.compile("[,\\s]+");
            StringUtils.requireNonNegativeLimit(0);
            final Matcher matcher = pattern.matcher(text);
            final List<String> parts;
            // Text with no separator at all stays as one part; an empty text gives one empty part,
            // which the loop skips.
            if (!matcher.find()) {
                parts = Collections2.singletonList(text.toString());
            } else {
                final ArrayList<String> tmp = new ArrayList<>(10);
                int start = 0;
                do {
                    // Each part is the text between the previous match end and the next match
                    // start; a leading separator yields an empty first part.
                    tmp.add(text.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                // The tail after the last separator is added too, so a trailing separator leaves
                // an empty last part, skipped below.
                tmp.add(text.subSequence(start, text.length()).toString());
                parts = tmp;
            }
            for (final String part : parts) {
                final String item = StringUtils.trim(part).toString();
                // Blank parts and parts starting with "#" are skipped, so a "#" line works as a
                // comment.
                if (item.length() == 0 || StringUtils2.startsWith(item, "#", false)) {
                    continue;
                }
                // Parts RoutingConfig.isIpAddress accepts go to ips as typed; duplicates are
                // dropped and the first position is kept.
                if (RoutingConfig.isIpAddress(item)) {
                    if (!ips.contains(item)) {
                        ips.add(item);
                    }
                    continue;
                }
                // Other parts are normalized before the duplicate check, so two spellings that
                // normalize alike keep one entry.
                final String domain = RoutingConfig.normalizeDomain(item);
                if (!domains.contains(domain)) {
                    domains.add(domain);
                }
            }
            // DomainIpSync gets both new lists and both fields, and its invoke below changes the
            // active preset in place.
            final Callback update = new DomainIpSync(sitesEdited, domains, mode, ips, ipsField, sites);
            final JSONObject root = activity.settings.getSettings();
            JSONObject routing = root.optJSONObject("routing");
            if (routing == null) { routing = new JSONObject(); root.put("routing", routing); }
            // The preset comes from the attached routing object, so the save on the next line
            // includes the change.
            update.invoke(RoutingConfig.getActivePreset(routing));
            activity.settings.save(root);
            activity.dirty = true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** добавить правило в направление и перерисовать экран */
    public static final void addRoute(final GeoRoutingActivity activity, final String mode,
                                      final SheetMenu sheet, final String tag) {
        try {
            final JSONObject root = activity.settings.getSettings();
            JSONObject routing = root.optJSONObject("routing");
            if (routing == null) { routing = new JSONObject(); root.put("routing", routing); }
            // RoutingConfig.addRule changes the active preset inside root before root is saved.
            RoutingConfig.addRule(RoutingConfig.getActivePreset(routing), mode, tag);
            activity.settings.save(root);
            activity.dirty = true;
            // Marks the section open so rebuild draws it with its fields after the new rule.
            activity.addedKeys.add(mode);
            Toast.makeText(activity, activity.getString(R.string.route_added, tag, activity.kindLabel(mode)),
                    Toast.LENGTH_SHORT).show();
            // The picker sheet is closed before the redraw so the new rule count shows on the page
            // behind it.
            sheet.dismiss2();
            // rebuild first runs flushFields, which saves only fields whose text differs from
            // their tag.
            activity.rebuild();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** строка в списке выбора правила */
    public static final void addPickerRow(final GeoRoutingActivity activity, final LinearLayout layout,
                                          final String title, final String hint, final int icon,
                                          final Tone tone, final Task action) {
        // Inflated with layout as parent but not attached, so the row gets that parent's layout
        // params and is added at the end.
        final View row = activity.getLayoutInflater().inflate(R.layout.item_setting_row, layout, false);
        final FrameLayout tile = row.findViewById(R.id.row_tile);
        final ImageView iconView = row.findViewById(R.id.row_icon);
        iconView.setImageResource(icon);
        iconView.setColorFilter(activity.getColor(tone.colorRes));
        final Drawable background = tile.getBackground();
        // mutate gives this row its own copy of the drawable, so the tint set next does not affect
        // other rows sharing it.
        tile.setBackground(background != null ? background.mutate() : null);
        tile.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(tone.backgroundColorRes)));
        ((TextView) row.findViewById(R.id.row_title)).setText(title);
        // The hint line stays in the layout's default state unless the hint is non-empty.
        if (hint != null && hint.length() != 0) {
            final TextView hintView = row.findViewById(R.id.row_hint);
            hintView.setText(hint);
            hintView.setVisibility(View.VISIBLE);
        }
        row.setOnClickListener(new RowClick(action, 0));
        layout.addView(row);
    }

    /** результаты поиска по индексу geosite/geoip для введённого запроса */
    public static final void renderPickerResults(final ReportController job, final SheetMenu sheet, final EditText queryField,
                                                 final LinearLayout layout, final TextView status,
                                                 final GeoRoutingActivity activity, final String mode,
                                                 final String query, final ArrayList index) {
        // Fills the picker sheet for one query: optional rows to add the text as is and to search
        // or download lists, then up to 80 matching index entries.
        layout.removeAllViews();
        // For input " geosite:YouTube " this gives "geosite:youtube", and bare below becomes
        // "youtube".
        final String lower = StringUtils.trim(query).toString().toLowerCase(Locale.ROOT);
        // "geosite:" is stripped first and then "geoip:", so either prefix is removed before
        // matching.
        final String bare = StringUtils.removePrefix(StringUtils.removePrefix(lower, "geosite:"), "geoip:");
        // Status reads "index absent" for an empty index, the entry count for an empty query, and
        // is cleared otherwise.
        status.setText(index.isEmpty() ? activity.getString(R.string.route_index_absent)
                : lower.length() == 0 ? activity.getString(R.string.route_index_count, index.size()) : "");
        // запрос похож на домен или адрес — его можно добавить как есть
        final boolean literal = StringUtils.containsChar(bare, '.') || StringUtils.containsChar(bare, ':')
                || RoutingConfig.isIpAddress(bare);
        // The add-as-is row appears only for non-empty literal input without a geosite: or geoip:
        // prefix; "geoip:ru" never gets it.
        if (lower.length() > 0 && literal && !StringUtils2.startsWith(lower, "geosite:", false)
                && !StringUtils2.startsWith(lower, "geoip:", false)) {
            addPickerRow(activity, layout,
                    activity.getString(R.string.route_add_as_is, StringUtils.trim(query).toString()), null,
                    R.drawable.ic_add, Tone.GREEN, new GeoRoutingTask(query, activity, mode, sheet, 0));
            // Without geo files on disk the second row offers a download instead of a search.
            if (GeoDataUtils.getGeoFiles(activity) == null) {
                addPickerRow(activity, layout, activity.getString(R.string.route_find_download),
                        activity.getString(R.string.route_find_download_hint), R.drawable.ic_download, Tone.TEAL,
                        new GeoSearchTask(job, sheet, queryField, layout, status, activity, mode, index));
            } else {
                final String findLabel = activity.getString(R.string.route_find, StringUtils.trim(query).toString());
                final GeoSearchTask find = new GeoSearchTask(job, status, activity, query, index, layout, mode, sheet);
                addPickerRow(activity, layout, findLabel, null, R.drawable.ic_search, Tone.BLUE, find);
            }
        }
        // With an empty index only the update row follows, and no matching is tried.
        if (index.isEmpty()) {
            addPickerRow(activity, layout, activity.getString(R.string.geo_update),
                    activity.getString(R.string.route_index_absent_hint), R.drawable.ic_refresh, Tone.GREEN,
                    new ActionTask3(sheet, 4, activity));
            return;
        }
        // The index is read through its iterator each time the sequence is walked.
        final SourceSpec source = index::iterator;
        final ActionCallback filter = new ActionCallback(lower, 0, bare);
        final FilterSpec filtered = new FilterSpec(source, true, filter);
        final Callback[] order = {new ConfigAction(bare, 1), new FunctionDispatch(0)};
        final ChainComparator comparator = new ChainComparator(order);
        // The filtered entries go through MappedSequence with a ChainComparator built from two
        // callbacks, and at most the first 80 are kept.
        final List matches = SequenceUtils.toList(SequenceUtils.take(new MappedSequence(filtered, 2, comparator), 80));
        // Literal input already has its add row, so "nothing found" is shown only for non-literal
        // queries.
        if (lower.length() > 0 && matches.isEmpty() && !literal) {
            status.setText(activity.getString(R.string.route_search_none));
        }
        // Site categories get a globe icon in blue and others a database icon in teal; the hint
        // carries the entry count when known.
        for (final GeoMatch match : (List<GeoMatch>) matches) {
            final String label = match.getName();
            final boolean site = match.isSite;
            final String hint = activity.categoryLabel(match.count, site);
            addPickerRow(activity, layout, label, hint, site ? R.drawable.ic_globe : R.drawable.ic_database,
                    site ? Tone.BLUE : Tone.TEAL, new SearchResultClick(match, activity, mode, sheet));
        }
    }

    /** подпись категории с числом записей */
    public final String categoryLabel(final int count, final boolean sites) {
        // Counts of zero or less return just the category label.
        final String label = getString(sites ? R.string.route_cat_sites : R.string.route_cat_ips);
        // The count is grouped in threes with the Russian locale's separator, and any comma left
        // over becomes a space.
        if (count > 0) {
            return getString(R.string.route_cat_count, label,
                    String.format(new Locale("ru"), "%,d", count).replace(',', ' '));
        }
        return label;
    }

    /** порядок применения направлений для показа */
    public final String formatOrder(final String order) {
        // An order that RoutingConfig.getRoutingOrder does not list is replaced by the
        // "routing.order" pref; the value is split on '-', each part goes through
        // RoutingSettingsCallback, and the parts are joined with arrows, so "a-b-c" shows three
        // items.
        return CollectionUtils.joinToString(StringUtils.split(
                        !RoutingConfig.getRoutingOrder().contains(order) ? PrefsHelper.getPref("routing.order", null) : order,
                        new char[]{'-'}),
                " \u2192 ", new RoutingSettingsCallback(this, 9), 30);
    }

    /** короткое описание источника: стандартный или «хост · файл» */
    public final String formatSource(final String url) {
        try {
            // An unset source shows as an empty value.
            if (url.length() == 0) {
                return "";
            }
            final SynchronizedLazy defaults = RoutingConfig.defaults;
            // A URL equal to either default geosite_url or geoip_url shows as the default label,
            // whichever list it is set for.
            if (!url.equals(((JSONObject) defaults.getValue()).getString("geosite_url"))
                    && !url.equals(((JSONObject) defaults.getValue()).getString("geoip_url"))) {
                Object parsed;
                // A parse failure is caught as a Failure, and the raw URL is shown instead.
                try {
                    parsed = Uri.parse(url);
                } catch (Throwable e) {
                    parsed = new Failure(e);
                }
                final Uri uri = (Uri) (parsed instanceof Failure ? null : parsed);
                if (uri == null) {
                    return url;
                }
                final String host = uri.getHost();
                final String last = uri.getLastPathSegment();
                // Host and last path segment are joined with a middle dot, and spaces and dots are
                // trimmed from the ends, so a URL without a path shows only its host.
                return StringUtils.trimChars((host == null ? "" : host) + " \u00b7 " + (last != null ? last : ""),
                        ' ', '\u00b7');
            }
            return getString(R.string.route_source_default);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** правка ссылки на источник пресета; сброс — к значению по умолчанию */
    public final void editSource(final String key, final int title, final String defaultUrl) {
        // Pending list text is saved first so the dialog does not start from a stale preset.
        flushFields();
        // A blank key opens the dialog with defaultUrl, and the reset button also carries
        // defaultUrl to the CallbackConsumer for key.
        final String current = RoutingConfig.getActivePreset(routingObject()).optString(key, "");
        showEditDialog(title, current.length() == 0 ? defaultUrl : current,
                getString(R.string.route_source_reset), new CallbackConsumer(this, defaultUrl, key, 0));
    }

    /** выбор пакета списков */
    public final void showPackPicker() {
        // Saves pending edits before the sheet, since picking a pack changes the active preset.
        flushFields();
        final JSONObject r = routingObject();
        final JSONObject cur = RoutingConfig.getActivePreset(r);
        final SheetMenu menu = new SheetMenu(this);
        // Entries of the presets array that are not objects are skipped.
        final JSONArray presets = r.optJSONArray("presets");
        final List<JSONObject> all;
        if (presets != null) {
            final ArrayList<JSONObject> tmp = new ArrayList<>();
            for (int i = 0; i < presets.length(); i++) {
                final JSONObject p = presets.optJSONObject(i);
                if (p != null) tmp.add(p);
            }
            all = tmp;
        } else {
            // With no presets array the sheet lists only the default "server" preset.
            all = Collections2.singletonList(RoutingConfig.getDefaultPreset("server"));
        }
        for (final JSONObject p : all) {
            final String id = p.optString("id");
            // The active pack is matched by id, gets a check icon and the indigo tone; server
            // packs get a lock, others layers.
            final boolean active = ColorMath.objectsEqual(id, cur.optString("id"));
            final int icon = active ? R.drawable.ic_check
                    : RoutingConfig.isServerPreset(p) ? R.drawable.ic_lock : R.drawable.ic_layers;
            final Tone tone = active ? Tone.INDIGO : Tone.SLATE;
            final String name = RoutingConfig.getPresetName(this, p);
            final String summary;
            // Server packs show a fixed summary; other packs show rule totals per mode.
            if (RoutingConfig.isServerPreset(p)) {
                summary = getString(R.string.route_server_summary);
            } else {
                // One total (domains plus IPs) per mode, in RoutingConfig.routeModes order; the summary
                // reads the first three, so modes must have at least three entries.
                final ArrayList<Integer> counts =
                        new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(RoutingConfig.routeModes, 10));
                for (final String m : RoutingConfig.routeModes) {
                    final int size = RoutingConfig.getRuleList(p, m, "domains").size();
                    counts.add(RoutingConfig.getRuleList(p, m, "ips").size() + size);
                }
                summary = getString(R.string.route_pack_summary, counts.get(0), counts.get(1), counts.get(2));
            }
            menu.addTintedItem(icon, tone, name, summary, new PackClick(this, id, 0));
        }
        menu.addTintedItem(R.drawable.ic_add, Tone.GREEN, getString(R.string.route_pack_new),
                getString(R.string.route_pack_new_hint), new ActionRunner(10, this));
        // Server packs offer no further actions; built-in packs offer reset, other packs rename
        // and delete.
        if (!RoutingConfig.isServerPreset(cur)) {
            if (!cur.optBoolean("builtin", false)) {
                menu.addTintedItem(R.drawable.ic_tag, Tone.SLATE, getString(R.string.route_pack_rename),
                        null, new GeoRoutingMenuAction(this, cur, 0));
                menu.tintItem(menu.addItem(R.drawable.ic_trash,
                                getString(R.string.route_pack_delete), null, true,
                                new GeoRoutingMenuAction(this, cur, 1)),
                        R.color.tone_rose_bg, R.color.tone_rose);
            } else {
                menu.addTintedItem(R.drawable.ic_refresh, Tone.AMBER,
                        getString(R.string.route_pack_reset),
                        getString(R.string.route_pack_reset_hint),
                        new GeoRoutingMenuAction(this, cur, 2));
            }
        }
        menu.show2();
    }

    // --------------------------------------------------------------- экран

    public final void rebuild() {
        // Pending text is saved before fields is cleared and the views are removed, or typed text
        // would be lost.
        flushFields();
        fields.clear();
        content.removeAllViews();
        final SheetBuilder b = new SheetBuilder(this, content, settings);

        final JSONObject routing = routingObject();
        final JSONObject preset = RoutingConfig.getActivePreset(routing);
        final boolean isServer = RoutingConfig.isServerPreset(preset);

        // ── пакет списков ──
        final RefreshTaskHolder pack = b.addSectionRes(R.string.route_sec_pack);
        // Server packs show the pack name as read-only info with a separate change row; other
        // packs open the picker from the name row itself.
        if (isServer) {
            RefreshTaskHolder.addInfo(pack, R.drawable.ic_layers, Tone.INDIGO, getString(R.string.route_pack),
                    getString(R.string.route_pack_hint),
                    RoutingConfig.getPresetName(this, preset), 32);
            pack.addLink(R.drawable.ic_swap, Tone.VIOLET, R.string.route_pack_change,
                    R.string.route_pack_change_hint, null, new RoutingClick(this, 0));
        } else {
            pack.addLink(R.drawable.ic_layers, Tone.INDIGO, R.string.route_pack,
                    R.string.route_pack_hint,
                    RoutingConfig.getPresetName(this, preset), new RoutingClick(this, 2));
        }

        // ── источники списков ──
        if (!isServer) {
            pack.addLink(R.drawable.ic_globe, Tone.TEAL, R.string.route_geosite,
                    R.string.route_geosite_hint,
                    formatSource(preset.optString("geositeUrl")), new RoutingClick(this, 3));
            pack.addLink(R.drawable.ic_database, Tone.TEAL, R.string.route_geoip,
                    R.string.route_geoip_hint,
                    formatSource(preset.optString("geoipUrl")), new RoutingClick(this, 4));
        }
        // возраст geosite.dat для строки «Обновить»
        final File geofile = new File(GeoDataUtils.getGeoDir(this), "geosite.dat");
        String updated;
        // An absent or empty geosite.dat shows "absent"; otherwise its age is given in whole hours
        // or days.
        if (geofile.isFile() && geofile.length() != 0L) {
            // Integer division floors the age: 30 hours gives h = 30, shown as 30 / 24 = 1 day; 59
            // minutes gives h = 0, shown as "now".
            final long h = (System.currentTimeMillis() - geofile.lastModified()) / 3_600_000L;
            if (h < 1L) {
                updated = getString(R.string.ago_now);
            } else if (h < 24L) {
                updated = getString(R.string.ago_hours, h);
            } else {
                updated = getString(R.string.ago_days, h / 24L);
            }
        } else {
            updated = getString(R.string.geo_absent_short);
        }
        ((TextView) pack.addLink(R.drawable.ic_refresh, Tone.GREEN, R.string.geo_update, null, updated,
                new RoutingClick(this, 5)).findViewById(R.id.row_value)).setMaxWidth(dp(150));

        // Server packs show the state of the pack received from the server in place of the
        // own-list options.
        if (isServer) {
            // ── пакет с сервера ──
            JSONObject state = AccountRegistry.loadAccounts(this).routing;
            // Missing server routing state reads as an empty object, so "has" is false and the
            // pending row shows.
            if (state == null) {
                state = new JSONObject();
            }
            final boolean hasSubs = state.optBoolean("has");
            state.optString("name");
            final long receivedAt = state.optLong("receivedAt", 0L);
            final RefreshTaskHolder server = b.addSection(null, null);
            RefreshTaskHolder.addInfo(server, R.drawable.ic_lock, Tone.INDIGO,
                    getString(R.string.route_server_name), getString(R.string.route_server_hint), null, 48);
            if (hasSubs) {
                // A receivedAt of zero or less shows no date.
                final String date = receivedAt > 0L
                        ? DateUtils.formatDateTime(this, receivedAt,
                                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)
                        : null;
                RefreshTaskHolder.addInfo(server, R.drawable.ic_clock, Tone.SLATE,
                        getString(R.string.route_server_received), null, date, 32);
            } else {
                RefreshTaskHolder.addInfo(server, R.drawable.ic_clock, Tone.AMBER,
                        getString(R.string.route_server_pending), null, null, 48);
            }
            server.addLink(R.drawable.ic_refresh, Tone.TEAL, R.string.route_server_refresh,
                    R.string.route_server_refresh_hint, null, new RoutingClick(this, 1));
        } else {
            // ── свой список: полная маршрутизация, порядок, урезание geo ──
            final RefreshTaskHolder own = b.addSectionRes(R.string.route_sec_how);
            own.addToggleRes(R.drawable.ic_globe, Tone.BLUE, R.string.route_global,
                    R.string.route_global_hint,
                    RoutingConfig.getRoutingFlag("globalProxy", routing), new RoutingSettingsCallback(this, 11));
            final TextView orderHint = (TextView) own.addLink(R.drawable.ic_sort, Tone.VIOLET,
                    R.string.route_order, null, null, new RoutingClick(this, 6)).findViewById(R.id.row_hint);
            orderHint.setText(formatOrder(PrefsHelper.getPref("routing.order",
                    RoutingConfig.getActivePreset(routing).optString("order"))));
            orderHint.setVisibility(View.VISIBLE);
            own.addToggleRes(R.drawable.ic_database, Tone.TEAL, R.string.route_trim,
                    R.string.route_trim_hint,
                    RoutingConfig.getRoutingFlag("trimGeo", routing), new RoutingSettingsCallback(this, 0));
            b.addNote(R.string.route_own_note);
        }

        // ── телефония и push напрямую ──
        final RefreshTaskHolder router = b.addSectionRes(R.string.route_sec_phone);
        // VoWiFi and FCM exemptions count as on when their keys are missing from the routing
        // object.
        router.addToggleRes(R.drawable.ic_phone, Tone.GREEN, R.string.route_vowifi,
                R.string.route_vowifi_hint,
                routing.optBoolean("directVowifi", true), new RoutingSettingsCallback(this, 2));
        router.addToggleRes(R.drawable.ic_bell, Tone.AMBER, R.string.route_fcm,
                R.string.route_fcm_hint,
                routing.optBoolean("directFcm", true), new RoutingSettingsCallback(this, 3));
        // The three rule sections and their note are drawn only for non-server packs.
        if (!isServer) {
            addRouteSection(b, "direct", R.drawable.ic_route, Tone.GREEN,
                    R.string.route_direct, R.string.route_direct_hint);
            addRouteSection(b, "proxy", R.drawable.ic_swap, Tone.INDIGO,
                    R.string.route_proxy, R.string.route_proxy_hint);
            addRouteSection(b, "block", R.drawable.ic_ban, Tone.ROSE,
                    R.string.route_block, R.string.route_block_hint);
            b.addNote(R.string.route_lists_note);
        }

        // ── DNS через прокси ──
        final RefreshTaskHolder dnsCard = b.addSectionRes(R.string.route_sec_dns_proxy);
        // The five labels pair by position with the five keys below, so both lists must keep the
        // same order.
        dnsCard.addChoices(Collections2.listOf(new ChatTurn[]{
                        new ChatTurn(getString(R.string.dns_preset_google),
                                getString(R.string.dns_preset_google_hint)),
                        new ChatTurn(getString(R.string.dns_preset_cloudflare),
                                getString(R.string.dns_preset_cloudflare_hint)),
                        new ChatTurn(getString(R.string.dns_preset_quad9),
                                getString(R.string.dns_preset_quad9_hint)),
                        new ChatTurn(getString(R.string.dns_preset_system),
                                getString(R.string.dns_preset_system_hint)),
                        new ChatTurn(getString(R.string.dns_preset_custom),
                                getString(R.string.route_dns_custom_there))}),
                Collections2.listOf(new String[]{"google", "cloudflare", "quad9", "system", "custom"}),
                settings.getStringSetting("dns.preset"), new RoutingSettingsCallback(this, 4));
        final String dnsPreset = settings.getStringSetting("dns.preset");
        // The protocol choice (DoH, DoT, plain) appears only for presets other than "system" and
        // "custom".
        if (!dnsPreset.equals("system") && !dnsPreset.equals("custom")) {
            dnsCard.addSegments(Collections2.listOf(new String[]{getString(R.string.dns_mode_doh),
                            getString(R.string.dns_mode_dot), getString(R.string.dns_mode_plain)}),
                    Collections2.listOf(new String[]{"doh", "tls", "plain"}),
                    settings.getStringSetting("dns.protocol"), new RoutingSettingsCallback(this, 5));
        }

        // ── DNS для прямого трафика ──
        final JSONObject dir = routing.optJSONObject("directDns");
        // The "routing.directDns.preset" pref wins; the directDns preset in the routing object is
        // only its fallback.
        final String directPreset = PrefsHelper.getPref("routing.directDns.preset",
                dir != null ? dir.optString("preset") : null);
        final RefreshTaskHolder other = b.addSectionRes(R.string.route_sec_dns_direct);
        other.addChoices(Collections2.listOf(new ChatTurn[]{
                        new ChatTurn(getString(R.string.route_dns_yandex),
                                getString(R.string.route_dns_yandex_hint)),
                        new ChatTurn(getString(R.string.dns_preset_system),
                                getString(R.string.route_dns_system_hint)),
                        new ChatTurn(getString(R.string.dns_preset_google),
                                getString(R.string.route_dns_google_hint)),
                        new ChatTurn(getString(R.string.dns_preset_cloudflare),
                                getString(R.string.route_dns_cloudflare_hint)),
                        new ChatTurn(getString(R.string.dns_preset_custom),
                                getString(R.string.route_dns_custom_hint))}),
                RoutingConfig.dnsPresets, directPreset, new RoutingSettingsCallback(this, 6));
        // The server list field is shown only for the custom preset.
        if ("custom".equals(directPreset)) {
            // The text has one line per index of the servers array, each made by CoreEventSink,
            // and is empty when the array is missing.
            final JSONArray servers = dir != null ? dir.optJSONArray("servers") : null;
            final String blob = CollectionUtils.joinToString(
                    IntRanges.until(0, servers != null ? servers.length() : 0),
                    "\n", new CoreEventSink(2, servers), 30);
            other.addTextField(getString(R.string.route_dns_custom_field), blob, new RoutingSettingsCallback(this, 7));
        }
        b.addNote(R.string.route_dns_note);
    }

    // --------------------------------------------------------------- lifecycle

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_page);
        final View root = findViewById(R.id.page_root);
        WindowInsetsHelper3.setEdgeToEdge(getWindow(), false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatHelper.disableNavBarContrast(getWindow());
        }
        ScrollSyncHelper.attach(root);
        ViewCompatHelper.applyInsets(root, new ListenerDispatch(27));
        // The page content is not built here; onResume calls rebuild, including the first time.
        settings = new SettingsManager(this);

        final View scroll = findViewById(R.id.page_content);
        // page_content is cast to LinearLayout, so the layout must make it one.
        content = (LinearLayout) scroll;
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(1, this));
        ((TextView) findViewById(R.id.page_title)).setText(R.string.page_routing);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saving pending fields first lets edits made just before leaving set dirty and take
        // effect below.
        flushFields();
        // dirty is cleared before the work, so each batch of changes triggers it only once.
        if (dirty) {
            dirty = false;
            // A geo data download starts after any routing change.
            GeoDataUtils.downloadGeoAsync(this, false, null);
            // туннель активен — перезапустить его с новыми правилами
            if (new ConnectionStateStore(this).currentState().active) {
                Toast.makeText(this, getString(R.string.tunnel_flag_restart),
                        Toast.LENGTH_SHORT).show();
                VeliusVpnService.Companion.send(this, "com.dordarex.client.action.START");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redrawing on every resume shows settings that changed while the screen was hidden.
        rebuild();
    }

    /** сохранить одно поле, если его текст изменился */
    public final void commitField(final EditText field) {
        // Looks the field up by identity, so a field not in fields is ignored.
        ChatTurn entry = null;
        for (final ChatTurn e : fields) {
            if (e.first == field) {
                entry = e;
                break;
            }
        }
        if (entry != null) {
            final EditText f = (EditText) entry.first;
            final Callback save = (Callback) entry.second;
            final String v = f.getText().toString();
            // Only changed text is saved, and the tag is then updated so the same text is not
            // saved again.
            if (!ColorMath.objectsEqual(v, f.getTag())) {
                save.invoke(v);
                f.setTag(v);
            }
        }
    }

    /** сохранить все изменённые поля */
    public final void flushFields() {
        // Same check as commitField, done for every registered field, closed sections excepted
        // since they register none.
        for (final ChatTurn e : fields) {
            final EditText field = (EditText) e.first;
            final Callback save = (Callback) e.second;
            final String text = field.getText().toString();
            if (!ColorMath.objectsEqual(text, field.getTag())) {
                save.invoke(text);
                field.setTag(text);
            }
        }
    }

    /**
     * Converts dp to pixels by the screen density and truncates: dp(12) at density 2.75 gives 33.
     */
    public final int dp(final int v) { return (int) (v * getResources().getDisplayMetrics().density); }

    public final void showEditDialog(final int title, final String current, final String reset,
                                     final Callback onSave) {
        // Builds a bottom sheet with a title, a text field, a save button and an optional reset
        // button.
        final SheetMenu sheet = new SheetMenu(this);
        final LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);

        final TextView head = new TextView(this);
        head.setTextAppearance(R.style.Text_Headline);
        head.setText(title);
        box.addView(head);

        final EditText field = new EditText(this);
        field.setTextAppearance(R.style.Text_Body);
        field.setBackgroundResource(R.drawable.field_glass);
        field.setPadding(dp(14), dp(14), dp(14), dp(14));
        field.setText(current);
        // The cursor starts at the end of the current value.
        field.setSelection(field.getText().length());
        field.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        field.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        final LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        flp.topMargin = dp(12);
        field.setLayoutParams(flp);
        box.addView(field);

        final TextView save = new TextView(this);
        save.setTextAppearance(R.style.Text_Body);
        save.setTextColor(getColor(R.color.accent_ink));
        save.setTypeface(save.getTypeface(), android.graphics.Typeface.BOLD);
        save.setGravity(android.view.Gravity.CENTER);
        save.setBackgroundResource(R.drawable.button_primary);
        save.setText(R.string.action_save);
        final LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
        slp.topMargin = dp(12);
        save.setLayoutParams(slp);
        // EditSaveListener gets the field, the reset label, the sheet and onSave.
        save.setOnClickListener(new EditSaveListener(field, reset, sheet, onSave, 0));
        box.addView(save);

        // The reset button is shown only when a reset label is given.
        if (reset != null) {
            final TextView reDefault = new TextView(this);
            reDefault.setTextAppearance(R.style.Text_Body);
            reDefault.setTextColor(getColor(R.color.accent_lift));
            reDefault.setGravity(android.view.Gravity.CENTER);
            reDefault.setBackgroundResource(R.drawable.button_ghost);
            reDefault.setText(reset);
            final LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
            dlp.topMargin = dp(10);
            reDefault.setLayoutParams(dlp);
            // Reset uses its own RowAction on the sheet and onSave, separate from the save
            // button's listener.
            reDefault.setOnClickListener(new RowAction(sheet, 2, onSave));
            box.addView(reDefault);
        }
        ((LinearLayout) sheet.contentLayout).addView(box);
        sheet.currentGroup = null;
        sheet.show2();
    }

    /** подтверждение «Да / Отмена» */
    public final void confirmDelete(final String label, final Task action) {
        final String yes = getString(R.string.action_yes);
        // action is wrapped in an ActionRunner for the yes button; cancel gets no listener.
        final ActionRunner onYes = new ActionRunner(11, action);
        final SheetMenu sheet = new SheetMenu(this);
        sheet.addSimpleHeader(label, null);
        sheet.addButton(yes, 1, onYes);
        sheet.addButton(getString(R.string.action_cancel), 2, null);
        sheet.show2();
    }

    /**
     * Rethrows any throwable without wrapping; the cast is unchecked, so a checked exception
     * escapes without being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // This never returns; callers write throw rethrow(t) so the compiler sees the method end
        // there.
        throw (T) thrown;
    }
}
