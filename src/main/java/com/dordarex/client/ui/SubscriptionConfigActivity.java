/*
 * Shows and edits one subscription, picked by the "sub_id" intent extra, as a page of sections
 * built into the content layout. onCreate sets up window insets, the back button and settings.
 * onResume reads this subscription's hours from SubscriptionApi.dueHours, rebuilds the page, then
 * starts a background thread with the matching item and the global "subscriptions.refreshHours"
 * value. rebuildContent looks the item up again on every call and closes the activity if the item
 * is gone. refreshHours decides whether the auto-refresh toggle and the interval choices appear.
 */
package com.dordarex.client.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.model.SubscriptionItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.ActionRunnable2;
import unnamed.BackClickListener;
import unnamed.ChatTurn;
import unnamed.ColorMath;
import unnamed.ListenerDispatch;
import unnamed.CompatHelper;
import unnamed.RefreshTaskHolder;
import unnamed.ScrollSyncHelper;
import unnamed.SheetBuilder;
import unnamed.SubscriptionAction2;
import unnamed.SubscriptionApi;
import unnamed.SubscriptionOptionListener;
import unnamed.Tone;
import unnamed.SettingsManager;
import unnamed.ViewInsets;
import unnamed.WindowInsetsHelper3;
import unnamed.c4;

public final class SubscriptionConfigActivity extends c4 {
    public static final int NONE = 0;

    public SettingsManager settings;
    /**
     * Kept as an empty string rather than null, so the Objects.equals lookups always compare
     * against a string.
     */
    public String subId = "";
    // -1 = галочка автообновления не показывается; 0 = выключено у этой подписки;
    // >0 = авто каждые N часов.
    public int refreshHours = -1;
    public LinearLayout content;
    public SheetBuilder pageBuilder;
    public boolean busy;

    @Override public final void onCreate(Bundle b){
        super.onCreate(b);
        setContentView(R.layout.activity_settings_page);
        View root = findViewById(R.id.page_root);
        WindowInsetsHelper3.setDecorFits(getWindow(), false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatHelper.disableNavBarContrast(getWindow());
        }
        ScrollSyncHelper.attach(root);
        ListenerDispatch insetsListener = new ListenerDispatch(27);
        ViewInsets.setListener(root, insetsListener);
        settings = new SettingsManager(this);
        String id = getIntent().getStringExtra("sub_id");
        // A missing extra becomes "", so lookups then match only an item whose id is also "".
        subId = (id != null) ? id : "";
        content = (LinearLayout) findViewById(R.id.page_content);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(7, this));
        ((TextView) findViewById(R.id.page_title)).setText(R.string.page_subscription);
    }
    @Override public final void onResume(){
        super.onResume();
        Integer mine = (Integer) SubscriptionApi.dueHours.get(subId);
        // No entry in dueHours gives -1, which hides the toggle. For example, an entry of 6 shows
        // the toggle switched on and the interval section with "6" selected.
        refreshHours = (mine != null) ? mine : -1;
        // The page is rebuilt before the item lookup below. If the item is missing, rebuildContent
        // has already called finish(), and the return skips starting the thread.
        rebuildContent();
        SubscriptionItem it = null;
        for (SubscriptionItem x : settings.getSubscriptionItems()) {
            if (Objects.equals(x.id, subId)) { it = x; break; }
        }
        if (it == null) return;
        final SubscriptionItem fi = it;
        int global = settings.getIntSetting("subscriptions.refreshHours");
        // A new thread is started on every resume, each time with the global setting read fresh.
        new Thread(new ActionRunnable2(this, fi, global, 4), "velius-sub-hours").start();
    }
    @Override public final void onPause(){
        super.onPause();
        // pageBuilder stays null if the very first rebuild found no item and returned before
        // creating a builder.
        if (pageBuilder != null) pageBuilder.stop();
    }

    public final void rebuildContent(){
        SubscriptionItem it = null;
        for (SubscriptionItem x : settings.getSubscriptionItems())
            if (Objects.equals(x.id, subId)) { it = x; break; }
        // The item may have been deleted while this page was away, so the page closes instead of
        // showing stale data.
        if (it == null) { finish(); return; }
        final SubscriptionItem fi = it;
        // All views are cleared and a new builder is made, so repeated rebuilds on each resume
        // never stack duplicate sections.
        content.removeAllViews();
        pageBuilder = new SheetBuilder(this, content, settings);
        SheetBuilder eb = pageBuilder;
        ((TextView) findViewById(R.id.page_title)).setText(
                fi.name.isEmpty()
                        ? getString(R.string.page_subscription)
                        : fi.name);

        // ── Отображаемое имя ─────────────────────────────────────────────
        eb.addSection(null, null).addTextField(getString(R.string.sub_name),
                fi.name, new SubscriptionOptionListener(0, this));
        eb.addNote(R.string.sub_name_note);

        // ── Ссылка ───────────────────────────────────────────────────────
        RefreshTaskHolder link = eb.addSectionRes(R.string.sub_link);
        link.addTextField(getString(R.string.sub_link),
                fi.url, new ActionCallback(fi, 10, this));
        link.addLink(R.drawable.ic_link, Tone.SLATE,
                R.string.sub_copy_link, null, null, new SubscriptionAction2(this, fi, 0));

        // ── Обновление ───────────────────────────────────────────────────
        RefreshTaskHolder auto = eb.addSectionRes(R.string.sub_updating);
        // The toggle appears only for hours of 0 or more, and it is checked only when the hours
        // are positive.
        if (refreshHours >= 0) auto.addToggleRes(
                R.drawable.ic_refresh, Tone.GREEN,
                R.string.set_auto_refresh, R.string.sub_auto_hint,
                refreshHours > 0, new SubscriptionOptionListener(1, this));
        auto.addLink(R.drawable.ic_download, Tone.TEAL,
                R.string.sub_refresh_now,
                R.string.sub_refresh_now_hint,
                fi.lastRefreshAt <= 0 ? getString(R.string.sub_never)
                        : new SimpleDateFormat(
                        "dd.MM HH:mm", Locale.getDefault()).format(new Date(fi.lastRefreshAt)),
                new SubscriptionAction2(this, fi, 1));

        // The interval choices exist only while auto-refresh is on, meaning hours greater than 0.
        if (refreshHours > 0) {
            RefreshTaskHolder sec = eb.addSectionRes(R.string.sec_interval);
            // ── Интервал ─────────────────────────────────────────────────
            Iterable<Integer> valueCodes = java.util.Arrays.asList(1, 2, 3, 6, 12, 24);
            Iterable<Integer> labelIds = java.util.Arrays.asList(
                    R.string.hours_1, R.string.hours_2, R.string.hours_3,
                    R.string.hours_6, R.string.hours_12, R.string.hours_24);
            java.util.ArrayList<ChatTurn> labels = new java.util.ArrayList<>();
            for (int id : labelIds) labels.add(new ChatTurn(getString(id), null));
            java.util.ArrayList<String> values = new java.util.ArrayList<>();
            for (int code : valueCodes) values.add(String.valueOf(code));
            // Labels and values pair up by position, so both lists must keep the same length and
            // order. The current hours are passed as a string, so 6 selects "6".
            sec.addChoices(labels, values, String.valueOf(refreshHours),
                    new SubscriptionOptionListener(2, this));
            // пояснение показывается, пока у подписки нет своего intervalHours
            boolean ownInterval = false;
            // The items are scanned again just to read userSettings for this id. The loop stops at
            // the first match.
            for (SubscriptionItem x : settings.getSubscriptionItems()) {
                if (!Objects.equals(x.id, subId)) continue;
                JSONObject us = x.userSettings();
                ownInterval = (us != null && us.has("intervalHours"));
                break;
            }
            if (!ownInterval) eb.addNote(R.string.sub_interval_note);
        }

        // ── Состояние ────────────────────────────────────────────────────
        RefreshTaskHolder st = eb.addSectionRes(R.string.sub_state);
        st.addInfoRes(R.drawable.ic_apps, Tone.INDIGO,
                R.string.sub_servers, null, String.valueOf(fi.profiles.size()));
        long exp = fi.expireSeconds();
        // expireSeconds is in seconds. It is multiplied by 1000 in long arithmetic for Date.
        // Locale.ROOT keeps the digits the same in every locale.
        if (exp > 0) st.addInfoRes(R.drawable.ic_clock, Tone.AMBER,
                R.string.sub_expires, null, new SimpleDateFormat(
                        "dd.MM.yyyy", Locale.ROOT).format(new Date(exp * 1000)));
        // A missing trafficLeft key gives "", which hides the row.
        String traffic = fi.meta.optString("trafficLeft", "");
        if (!traffic.isEmpty()) st.addInfoRes(R.drawable.ic_traffic, Tone.BLUE,
                R.string.sub_traffic, null, traffic);
        // The error row appears only while lastError is non-empty.
        if (!fi.lastError.isEmpty()) st.addInfoRes(R.drawable.ic_ban, Tone.ROSE,
                R.string.sub_error, null, fi.lastError);

        // «Удалить» — отдельной строкой
        eb.addSection(null, null).addLink(R.drawable.ic_trash, Tone.ROSE,
                R.string.sub_delete, R.string.sub_delete_hint, null,
                new SubscriptionAction2(this, fi, 2));
    }
}
