/*
 * Renders the home screen's server list as one shadowed, collapsible card per subscription, with
 * an "all locations" summary card above it, and also holds task-style completion state behind a
 * lock. The activity constructor makes lock the MainActivity and listeners a set of collapsed
 * subscription ids. With that setup, renderServers reuses result as the last render signature and
 * exception as the root view it last built. A later call with the same root and signature only
 * refreshes selection and latency on the existing rows. The no-arg constructor makes listeners a
 * VpnModeController queue, which notifyCompleted drains once completed is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.FlagView;
import com.dordarex.client.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

public final class HomeServerList extends SharedState {
    /**
     * Holds either a set of collapsed subscription ids (activity constructor) or a
     * VpnModeController dispatch queue (no-arg constructor); each method casts it to the kind it
     * expects.
     */
    public final Object listeners;
    /**
     * Monitor for result, exception and completed; the UI methods also cast it back to
     * MainActivity, so they need the activity constructor.
     */
    public final Object lock;

    public HomeServerList(MainActivity activity) {
        this.lock = activity;
        this.listeners = new HashSet();
        // With an empty signature and a null exception, the first renderServers call cannot take
        // the fast path and does a full build.
        this.result = "";
    }

    /**
     * Wraps the listener with the default executor and queues it, then calls notifyCompleted, so a
     * listener added after completion is dispatched at once and one added earlier waits in the
     * queue.
     */
    public final void addOnCompleteListener(CompletionCallback listener) {
        ExecutorAdapter executor = DefaultHolder.executor;
        DispatchItem dispatchItem = new DispatchItem(executor, listener);
        ((VpnModeController) this.listeners).enqueue(dispatchItem);
        notifyCompleted();
    }

    /**
     * Same as addOnCompleteListener: queue first, then drain if already completed.
     */
    public final void addOnFailureListener(CallbackDispatcher2 callbackDispatcher2) {
        ExecutorAdapter executor = DefaultHolder.executor;
        DispatchItem dispatchItem = new DispatchItem(executor, callbackDispatcher2);
        ((VpnModeController) this.listeners).enqueue(dispatchItem);
        notifyCompleted();
    }

    /**
     * Sends the START action to the VPN service only when the state store reports an active state;
     * otherwise it does nothing.
     */
    public final void startVpnIfAllowed() {
        MainActivity mainActivity = (MainActivity) this.lock;
        if (mainActivity.getStateStore().currentState().active) {
            VeliusVpnService.Companion.send(mainActivity, "com.dordarex.client.action.START");
        }
    }

    /**
     * Under the lock, StateChecks.check fails if not completed, a stored exception is rethrown
     * wrapped in ParcelReadException, and otherwise result is returned.
     */
    public final Object getResult() {
        Object value;
        synchronized (this.lock) {
            StateChecks.check("Task is not yet complete", this.completed);
            Exception exc = (Exception) this.exception;
            if (exc != null) {
                throw new ParcelReadException(exc);
            }
            value = this.result;
        }
        return value;
    }

    /**
     * Either the task result or, in the list renderer, the signature string of the last full
     * build.
     */
    public Object result;
    /**
     * Either a stored failure or, in the list renderer, the root view the list was last fully
     * built for.
     */
    public Object exception;
    public boolean completed;

    /**
     * True only when completed and no exception is stored; both are read in one synchronized block
     * so they agree.
     */
    public final boolean isSuccessful() {
        boolean z;
        synchronized (this.lock) {
            z = this.completed && ((Exception) this.exception) == null;
        }
        return z;
    }

    /**
     * Outside manual mode the list is hidden until locations are expanded, so this expands it and
     * re-renders before scrolling; in manual mode the list is already visible and it only scrolls.
     */
    public void refreshSubscriptions() {
        MainActivity activity = (MainActivity) this.lock;
        String currentChoice = activity.networkWatcher.currentMode();
        if (!currentChoice.equals("manual")) {
            RouteCardBinder screenState = activity.routeRunController;
            if (!screenState.locationsExpanded) {
                screenState.locationsExpanded = true;
                activity.renderCurrentScreen();
            }
        }
        scrollToServers();
    }

    /**
     * Shows the velum_badge found in the flag's parent only when candidate.velum is set, then
     * leaves the flag and globe choice to setFlagCountry.
     */
    public final void bindFlag(FlagView flagView, ImageView imageView, Candidate candidate) {
        // Throws NullPointerException at once for a null candidate.
        candidate.getClass();
        ViewParent parent = flagView.getParent();
        View parentView = parent instanceof View ? (View) parent : null;
        if (parentView != null) {
            View velumBadge = parentView.findViewById(R.id.velum_badge);
            if (velumBadge != null) {
                velumBadge.setVisibility(candidate.velum ? View.VISIBLE : View.GONE);
            }
        }
        String countryTag = candidate.country;
        setFlagCountry(flagView, imageView, countryTag);
    }

    /**
     * Decides visibility from what FlagView reports after setCountry, not from the input. An empty
     * tag becomes null, and any tag FlagView leaves with an empty country hides the flag and shows
     * the globe instead.
     */
    public final void setFlagCountry(FlagView flagView, View view, String countryTag) {
        if (countryTag.length() == 0) {
            countryTag = null;
        }
        flagView.setCountry(countryTag);
        // 1 when FlagView kept a country, 0 otherwise; the flag and the globe ImageView always get
        // opposite visibility.
        int visibilityState = flagView.getCountry().length() > 0 ? 1 : 0;
        flagView.setVisibility(visibilityState != 0 ? View.VISIBLE : View.GONE);
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // The globe fallback is tinted ink_dim at 45% alpha so it reads as a placeholder.
            imageView.setImageResource(R.drawable.ic_globe);
            imageView.setColorFilter(((MainActivity) this.lock).getColor(R.color.ink_dim));
            imageView.setAlpha(0.45f);
            imageView.setVisibility(visibilityState != 0 ? View.GONE : View.VISIBLE);
        }
    }

    // ── главный рендер списка серверов и сворачивающихся подписок ────

    public final void renderServers(View view) {
        // Container that receives one card per shown subscription.
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.servers_list);
        MainActivity activity = (MainActivity) this.lock;
        VpnModeController vpnModeController = activity.networkWatcher;
        RouteCardBinder screenState = activity.routeRunController;
        Catalog catalog = AccountManager.getCatalog(activity);
        ArrayList<SubscriptionItem> subscriptions = activity.getSettings().getSubscriptionItems();
        Iterable iterable = catalog.blocks;
        // Keeps catalog blocks, in catalog order, whose id equals some subscription id. Blocks
        // without a subscription are dropped, and subscriptions without a block get no card.
        ArrayList matchedBlocks = new ArrayList();
        for (Object next : iterable) {
            Block block = (Block) next;
            if (subscriptions.isEmpty()) {
                continue;
            }
            for (SubscriptionItem subscription : subscriptions) {
                if (Equality.areEqual(subscription.id, block.id)) {
                    matchedBlocks.add(next);
                    break;
                }
            }
        }
        // Entry i is the first subscription matching block i, so this list runs in step with
        // matchedBlocks; the card loop relies on that when it walks matchedBlocks.get(ti++)
        // alongside it.
        ArrayList<SubscriptionItem> arrayList = new ArrayList<>(CollectionUtils2.sizeOrDefault(matchedBlocks, 10));
        for (Object next2 : matchedBlocks) {
            Block block = (Block) next2;
            SubscriptionItem match = null;
            for (SubscriptionItem subscription : subscriptions) {
                if (Equality.areEqual(subscription.id, block.id)) {
                    match = subscription;
                    break;
                }
            }
            // Every block here matched a subscription in the first pass, so this throw only guards
            // that pairing.
            if (match == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            arrayList.add(match);
        }
        String currentChoice = vpnModeController.currentMode();
        MainActivity modeActivity = (MainActivity) vpnModeController.host;
        // Manual mode always shows the server list; other modes show it only while locations are
        // expanded.
        boolean isManualMode = currentChoice.equals("manual");
        // The all-locations card reads mode and catalog through the activity held by the screen
        // state.
        MainActivity screenActivity = (MainActivity) screenState.ctx;
        VpnModeController vpnModeController2 = screenActivity.networkWatcher;
        View findViewById = view.findViewById(R.id.all_locations);
        if (findViewById != null) {
            View allLocations = findViewById;
            boolean manualMode = vpnModeController2.currentMode().equals("manual");
            Catalog catalog2 = AccountManager.getCatalog(screenActivity);
            int n = catalog2.serverCount;
            // The summary card shows only outside manual mode and when the catalog has at least
            // one server.
            allLocations.setVisibility((!manualMode && n > 0) ? View.VISIBLE : View.GONE);
            if (!manualMode && n != 0) {
                LinearLayout flagsRow = (LinearLayout) allLocations.findViewById(R.id.all_locations_flags);
                flagsRow.removeAllViews();
                int visibleFlags = 0;
                // Takes up to three flags from the catalog countries. Codes FlagView rejects are
                // skipped without counting, so countries [a, "", b, c, d], with all but the empty
                // one valid, give bubbles for a, b and c.
                Iterator<String> flagIterator = ((List<String>) catalog2.countries).iterator();
                while (true) {
                    if (visibleFlags == 3) {
                        break;
                    }
                    if (!flagIterator.hasNext()) {
                        break;
                    }
                    String flagCode = flagIterator.next();
                    FlagView flagView = new FlagView(screenActivity);
                    flagView.setCountry(flagCode);
                    if (flagView.getCountry().length() <= 0) {
                        continue;
                    }
                    // bubble background
                    FrameLayout mySurfaceView = new FrameLayout(screenActivity);
                    mySurfaceView.setBackgroundResource(R.drawable.home_flag_circle);
                    // The 16x11dp flag is centered (gravity 17) inside a 28dp circle; the bubble
                    // itself is vertically centered (gravity 16) in the row.
                    mySurfaceView.addView(flagView, new FrameLayout.LayoutParams(UiUtils.dpToPx(screenActivity, 16), UiUtils.dpToPx(screenActivity, 11), 17));
                    LinearLayout.LayoutParams bubbleLp = new LinearLayout.LayoutParams(UiUtils.dpToPx(screenActivity, 28), UiUtils.dpToPx(screenActivity, 28));
                    bubbleLp.gravity = 16;
                    // Each bubble after the first overlaps the previous one by 8dp, and
                    // translationZ equal to its index draws later bubbles on top; the third bubble
                    // gets z 2.
                    if (visibleFlags > 0) bubbleLp.setMarginStart(-UiUtils.dpToPx(screenActivity, 8));
                    mySurfaceView.setLayoutParams(bubbleLp);
                    mySurfaceView.setTranslationZ((float) visibleFlags);
                    flagsRow.addView(mySurfaceView);
                    visibleFlags++;
                }
                // No country produced a visible flag, so a single globe bubble stands in for the
                // row.
                if (visibleFlags == 0) {
                    // no known flag -> glyph globe bubble
                    flagsRow.removeAllViews();
                    // globe bubble
                    FrameLayout globeBubble = new FrameLayout(screenActivity);
                    globeBubble.setBackgroundResource(R.drawable.home_flag_circle);
                    ImageView globeIcon = new ImageView(screenActivity);
                    globeIcon.setImageResource(R.drawable.ic_globe);
                    globeIcon.setColorFilter(screenActivity.getColor(R.color.home_ink_2));
                    globeBubble.addView(globeIcon, new FrameLayout.LayoutParams(UiUtils.dpToPx(screenActivity, 16), UiUtils.dpToPx(screenActivity, 16), 17));
                    LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams(UiUtils.dpToPx(screenActivity, 28), UiUtils.dpToPx(screenActivity, 28));
                    glp.gravity = 16;
                    flagsRow.addView(globeBubble, glp);
                }
                flagsRow.setVisibility(View.VISIBLE);

                // Builds text such as "12 servers · 3 countries" from serverCount and
                // secondaryCount using plural resources; the countries part is added only when
                // secondaryCount is positive.
                String serversWord = n + " " + screenActivity.getResources().getQuantityString(R.plurals.word_servers, n);
                int b = catalog2.secondaryCount;
                if (b > 0) serversWord += " · " + b + " " + screenActivity.getResources().getQuantityString(R.plurals.word_countries, b);

                ArrayList bits = new ArrayList(java.util.Arrays.asList(new String[]{serversWord}));
                // The list count is appended only when the account has no subscription of its own.
                if (screenActivity.getSettings().getAccountSubscription() == null) bits.add(arrayList.size() + " " + screenActivity.getResources().getQuantityString(R.plurals.word_lists, arrayList.size()));
                UiUtils.setTextIfChanged((TextView) allLocations.findViewById(R.id.all_locations_meta), CollectionOps.join(bits, " · ", null, 62));

                // Title and chevron follow locationsExpanded. The chevron animates to 90° or 0°
                // over 180 ms, only when its rotation differs, so repeat renders do not restart
                // the animation.
                UiUtils.setTextIfChanged((TextView) allLocations.findViewById(R.id.all_locations_title),
                        screenActivity.getString(screenState.locationsExpanded ? R.string.home_hide_locations : R.string.home_all_locations));
                View chev = allLocations.findViewById(R.id.all_locations_chevron);
                float ca = screenState.locationsExpanded ? 90f : 0f;
                if (chev.getRotation() != ca) chev.animate().rotation(ca).setDuration(180L).setInterpolator(UiUtils.standardInterpolator).start();
            }
        }
        View allLocations2 = view.findViewById(R.id.all_locations);
        // Telegram mode dims the summary card to 55%; alpha is set only when it changes.
        float alpha = activity.getSettings().isTelegramMode() ? 0.55f : 1.0f;
        if (allLocations2 != null && allLocations2.getAlpha() != alpha) allLocations2.setAlpha(alpha);

        // Same condition as listHidden below; putting it first in the signature forces a rebuild
        // whenever the list is shown or hidden.
        boolean linked = !isManualMode && !screenState.locationsExpanded;
        Catalog signatureCatalog = catalog;
        // The signature encodes every input that changes the layout: hidden state, ping display
        // setting, forced mode, server-details flag, layout key, and each subscription's id, name,
        // account label, local-source flag and trimmed announcement. Fields are split by char 1
        // and subscriptions by newlines.
        StringBuilder sb = new StringBuilder(1024);
        sb.append(linked);
        sb.append("");
        activity.getSettings();
        sb.append(activity.getSettings().getStringSetting("app.pingDisplay"));
        sb.append((char)1);
        sb.append(signatureCatalog.forcedMode);
        sb.append((char)1);
        sb.append(activity.getSettings().hasSetting("app.serverDetails"));
        sb.append((char)1);
        sb.append(signatureCatalog.layoutKey);
        sb.append('\n');

        for (SubscriptionItem subscription : arrayList) {
            sb.append(subscription.id);
            sb.append((char)1);
            sb.append(subscription.name);
            sb.append((char)1);
            String host = AccountRegistry.slotFromAccountUri(subscription.url);
            String label = (host != null) ? AccountRegistry.getAccountLabel(activity, host) : null;
            sb.append(label != null ? label : "");
            sb.append((char)1);
            sb.append(StringOps.isLocalSource(subscription.url));
            sb.append((char)1);
            sb.append(StringOps.trim(subscription.meta.optString("announcement", "")).toString());
            sb.append('\n');
        }
        String signature = sb.toString();

        // Fast path: same root view, unchanged signature and an already populated list. The rows
        // are updated in place and the method returns, which keeps collapse state and skips the
        // card entry animation.
        if (view == this.exception && signature.equals((String) this.result) && linearLayout.getChildCount() > 0) {
            String selectedId = activity.getSettings().getSelectedProfileId();

            // Walks every row tagged with a profile id and hands it, with the selected profile id,
            // to SelectedTagUpdater.
            forEachTaggedChild(linearLayout, new SelectedTagUpdater(1, selectedId));

            // Maps profile id to Profile across the shown subscriptions; if two subscriptions
            // share an id, the later one wins.
            HashMap profilesById = new HashMap();
            for (SubscriptionItem subscription : arrayList) {
                for (Profile profile : subscription.profiles) profilesById.put(profile.id, profile);
            }

            String pingDisplay = activity.getSettings().getStringSetting("app.pingDisplay");
            // Rebinds the latency and badge views of each tagged row from this map, using the
            // current ping display setting.
            forEachTaggedChild(linearLayout, new ServerBadgeBinder(pingDisplay, this, profilesById));
            return;
        }

        // Stored before rebuilding, so the next call with the same root and inputs takes the fast
        // path.
        this.exception = view;
        this.result = signature;
        linearLayout.removeAllViews();

        // Counts profiles across all subscriptions, matched or not; it only decides whether the
        // servers_empty placeholder shows.
        ArrayList flat = new ArrayList();
        for (SubscriptionItem subscription : subscriptions) {
            ProfileCollector.addAll(flat, subscription.profiles);
        }

        // While hidden, no cards are built, yet the signature is still saved; expanding changes
        // that signature, so the next render rebuilds.
        boolean listHidden = !isManualMode && !screenState.locationsExpanded;
        linearLayout.setVisibility(listHidden ? View.GONE : View.VISIBLE);
        LinearLayout list = linearLayout;
        view.findViewById(R.id.servers_empty).setVisibility(flat.isEmpty() ? View.VISIBLE : View.GONE);

        if (!listHidden) {
            String mSelected = activity.getSettings().getSelectedProfileId();

            LayoutInflater li = LayoutInflater.from(activity);
            int ti = 0;
            for (SubscriptionItem sub : arrayList) {
                // ti advances once per subscription, keeping block and subscription paired by
                // index.
                Block block = (Block) matchedBlocks.get(ti++);
                HashSet ls = (HashSet) this.listeners;

                // group card: header + container inside a shadowed card (sub-group)
                View headerView = li.inflate(R.layout.item_subscription_header_home, list, false);
                View titleRow = headerView.findViewById(R.id.sub_head_row);
                String host = AccountRegistry.slotFromAccountUri(sub.url);
                // The header uses the account name for account URIs and the subscription name
                // otherwise; an empty result falls back to a string resource.
                String hostLabel = host != null ? AccountRegistry.getAccountName(activity, host) : sub.name;
                if (hostLabel.length() == 0) hostLabel = activity.getString(R.string.subscription_fallback);
                ((TextView) headerView.findViewById(R.id.sub_name)).setText(hostLabel);
                View labelView = headerView.findViewById(R.id.sub_label);
                TextView tvHostLabel = (labelView instanceof TextView) ? (TextView) labelView : null;
                if (tvHostLabel != null) {
                    String lbl = host != null ? AccountRegistry.getAccountLabel(activity, host) : null;
                    String lblVal = lbl == null ? "" : lbl;
                    tvHostLabel.setVisibility(lblVal.length() == 0 ? View.GONE : View.VISIBLE);
                    tvHostLabel.setText(lblVal);
                }
                ImageView subArrow = (ImageView) headerView.findViewById(R.id.sub_arrow);
                // A subscription is collapsed when its id is in the listeners set; the arrow turns
                // to -90° and the rows container is hidden.
                boolean collapsed = ls.contains(sub.id);
                if (subArrow != null) subArrow.setRotation(collapsed ? -90f : 0f);

                // collapsible container for this subscription's rows
                LinearLayout subContainer = new LinearLayout(activity);
                subContainer.setOrientation(LinearLayout.VERTICAL);
                subContainer.setVisibility(collapsed ? View.GONE : View.VISIBLE);

                // announcement
                String ann = sub.meta.optString("announcement", "");
                ann.getClass();
                String note = StringOps.trim(ann).toString();
                View announceBox = headerView.findViewById(R.id.sub_about_box);
                announceBox.setVisibility(note.length() == 0 ? View.GONE : View.VISIBLE);
                if (note.length() > 0) {
                    final TextView about = (TextView) headerView.findViewById(R.id.sub_about);
                    final TextView more = (TextView) headerView.findViewById(R.id.sub_about_more);
                    about.setText(note);
                    more.setVisibility(View.GONE);
                    // The "more" link starts hidden; a DispatchRunnable is posted on the
                    // announcement view with the more link and the number 20, and a
                    // ClickDispatcher with 5 handles taps on that link.
                    about.post(new DispatchRunnable(about, 20, more));
                    more.setOnClickListener(new ClickDispatcher(about, 5, more));
                }

                // per-subscription meta: traffic and expiry date
                TextView metaView = (TextView) headerView.findViewById(R.id.sub_meta);
                String meta = "";
                // Only non-local subscriptions get meta. Positive totalBytes gives "used of
                // total"; a present but zero totalBytes gives "unlimited"; an absent key gives no
                // traffic text. A positive expiry in seconds is multiplied by 1000 and shown as
                // dd.MM.yyyy.
                if (!StringOps.isLocalSource(sub.url)) {
                    ArrayList bits3 = new ArrayList();
                    long total = sub.meta.optLong("totalBytes", 0L);
                    long used = sub.meta.optLong("usedBytes", 0L);
                    if (total > 0L) bits3.add(activity.getString(R.string.home_sub_traffic, Formats.formatBytes(used), Formats.formatBytes(total)));
                    else if (sub.meta.has("totalBytes")) bits3.add(activity.getString(R.string.home_sub_unlimited));
                    long exp = sub.expireSeconds();
                    if (exp > 0L) bits3.add(activity.getString(R.string.home_sub_until, new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(new Date(exp * 1000L))));
                    meta = CollectionOps.join(bits3, " · ", null, 62);
                }
                metaView.setVisibility(meta.length() == 0 ? View.GONE : View.VISIBLE);
                metaView.setText(meta);

                // When the catalog hides subscription headers, the header pieces are hidden, the
                // rows are forced visible, and the id is removed from the collapsed set so the
                // subscription cannot stay collapsed behind a missing header.
                if (!AccountManager.getCatalog(modeActivity).showSubscriptionHeaders) {
                    titleRow.setVisibility(View.GONE);
                    announceBox.setVisibility(View.GONE);
                    metaView.setVisibility(View.GONE);
                    subContainer.setVisibility(View.VISIBLE);
                    ls.remove(sub.id);
                }

                // toggle collapse
                View.OnClickListener toggle = new ToggleClickListener(subContainer, this, sub, list, subArrow);
                titleRow.setOnClickListener(toggle);
                final SubscriptionItem sub0 = sub;
                View refreshButton = headerView.findViewById(R.id.sub_refresh);
                if (refreshButton != null) {
                    // Refresh is hidden for local sources, matching the meta rule above.
                    refreshButton.setVisibility(StringOps.isLocalSource(sub0.url) ? View.GONE : View.VISIBLE);
                    refreshButton.setOnClickListener(new RefreshClickListener(this, sub0, 0));
                }
                View pingButton = headerView.findViewById(R.id.sub_ping);
                if (pingButton != null) {
                    pingButton.setOnClickListener(new RefreshClickListener(this, sub0, 1));
                }
                titleRow.setOnLongClickListener(new ItemLongClickListener(this, 2, sub0));

                // build the inset shadow card
                final MainActivity act = activity;
                android.content.res.Resources res = act.getResources();
                LinearLayout subCard = new LinearLayout(act);
                subCard.setOrientation(LinearLayout.VERTICAL);
                subCard.setBackgroundResource(R.drawable.home_group);
                // Elevation, padding and shadow colors come from resources; the card fills the
                // width and wraps its height with an sp_3 top margin.
                subCard.setElevation(res.getDimension(R.dimen.home_elev));
                int pad = res.getDimensionPixelSize(R.dimen.home_group_pad);
                subCard.setPadding(pad, pad, pad, pad);
                LinearLayout.LayoutParams subLp = new LinearLayout.LayoutParams(-1, -2);
                subLp.topMargin = res.getDimensionPixelSize(R.dimen.sp_3);
                subCard.setLayoutParams(subLp);
                act.statusRenderer.applyShadowColors(subCard, R.color.home_shadow_ambient, R.color.home_shadow_spot);
                subCard.addView(headerView);
                subCard.addView(subContainer);
                list.addView(subCard);
                // This card's index in the list, used to stagger the entry animation.
                int slot = list.getChildCount() - 1;
                subCard.setAlpha(0f);
                Context cardContext = subCard.getContext();
                subCard.setTranslationY(UiUtils.dpToPx(cardContext, 10));
                // Each card fades in from 10dp below. Its start delay is 24 ms times its index,
                // capped at index 8, so the card at index 3 waits 72 ms and none waits more than
                // 192 ms.
                subCard.animate().alpha(1f).translationY(0f).setStartDelay((long) Math.min(slot, 8) * 24).setDuration(200L).setInterpolator(UiUtils.standardInterpolator).start();

                // ── сообщения подписки (warnings) над серверами ──
                boolean calmNotices = act.getSettings().isTelegramMode();
                // Each of the block's notices becomes a card placed in the container before the
                // server rows.
                for (Object noticeObj : block.notices) {
                    Notice warn = (Notice) noticeObj;
                    ChatTurn noticeAction = new ChatTurn(TrustedDomains.getBaseUrl(act), act);
                    warn.getClass();
                    final ArrayList noticeLines = warn.lines;
                    final String ntTitle = warn.title;
                    android.view.View nv = LayoutInflater.from(act).inflate(R.layout.item_notice_card, subContainer, false);
                    final String kind = warn.kind;
                    final boolean subscriptionScoped = warn.subscriptionScoped;
                    NoticeStyle style;
                    // The notice kind selects icon, accent, tint and button text; button text 0
                    // means no button, and unknown kinds get the neutral info style.
                    switch (kind) {
                        case "update":
                            style = new NoticeStyle(R.drawable.ic_download, R.color.accent_lift, R.color.home_accent_tint,
                                    R.string.notice_update);
                            break;
                        case "pending":
                            style = new NoticeStyle(R.drawable.ic_clock, R.color.accent_lift, R.color.home_accent_tint, 0);
                            break;
                        case "blocked":
                            style = new NoticeStyle(R.drawable.ic_alert, R.color.danger, R.color.danger_soft,
                                    R.string.notice_cabinet);
                            break;
                        case "grace":
                            style = new NoticeStyle(R.drawable.ic_money, R.color.danger, R.color.warn_soft, R.string.notice_topup);
                            break;
                        case "limit":
                            style = new NoticeStyle(R.drawable.ic_nav_devices, R.color.warn, R.color.warn_soft,
                                    R.string.notice_cabinet);
                            break;
                        case "topup":
                            style = new NoticeStyle(R.drawable.ic_money, R.color.warn, R.color.warn_soft, R.string.notice_topup);
                            break;
                        default:
                            style = new NoticeStyle(R.drawable.ic_info, R.color.home_ink_2, R.color.home_surface_2, 0);
                            break;
                    }
                    int accent = act.getColor(style.accentColor);

                    nv.setBackgroundTintList(ColorStateList.valueOf(act.getColor(style.tintColor)));
                    nv.findViewById(R.id.notice_tile).setBackgroundTintList(
                            ColorStateList.valueOf((accent & 0x00ffffff) | 0x24000000));
                    android.widget.ImageView icon = (android.widget.ImageView) nv.findViewById(R.id.notice_icon);
                    icon.setImageResource(style.iconRes);
                    icon.setColorFilter(accent);
                    ((TextView) nv.findViewById(R.id.notice_title)).setText(ntTitle.length() == 0 ? act.getString(R.string.notice_fallback_title) : ntTitle);
                    TextView body = (TextView) nv.findViewById(R.id.notice_body);
                    body.setText(CollectionOps.join(noticeLines, "\n", null, 62));
                    body.setVisibility(noticeLines.isEmpty() ? View.GONE : View.VISIBLE);

                    // per-kind action button
                    TextView button = (TextView) nv.findViewById(R.id.notice_button);
                    // Subscription-scoped notices target "devices" whatever their kind; otherwise
                    // topup and grace target "billing" and the rest an empty tab.
                    String tab = subscriptionScoped ? "devices"
                            : ((kind.equals("topup") || kind.equals("grace")) ? "billing" : "");
                    // With no button text, the button keeps whatever visibility the layout gives
                    // it and gets no listener.
                    if (style.buttonText != 0) {
                        button.setText(style.buttonText);
                        button.setVisibility(View.VISIBLE);
                        final String targetTab = tab;
                        button.setOnClickListener(new ClickListener(warn, noticeAction, targetTab, 3));
                    }

                    // The spoken description is the title followed by each line, joined with ". ".
                    nv.setContentDescription(CollectionOps.join(CollectionOps.plus(ListBuilders.of(ntTitle), noticeLines), ". ", null, 62));
                    subContainer.addView(nv);
                }

                // ── серверы внутри контейнера ──
                ArrayList planForIds = block.profileIds;
                ArrayList orderedFavorites = new ArrayList();
                for (Object o : planForIds) {
                    String id = (String) o;
                    Profile hit = null;
                    for (Profile x : sub0.profiles) if (Equality.areEqual(x.id, id)) { hit = x; break; }
                    if (hit != null) orderedFavorites.add(hit);
                }
                activity.getSettings();
                for (Object fObj : orderedFavorites) {
                    final Profile profile = (Profile) fObj;
                    // The list is looked up again per row and handed to the row's click listener
                    // along with the root and latency views.
                    LinearLayout list2 = (LinearLayout) view.findViewById(R.id.servers_list);
                    View item = li.inflate(R.layout.item_server_home, subContainer, false);

                    TextView itemName = (TextView) item.findViewById(R.id.item_name);
                    TextView itemMeta = (TextView) item.findViewById(R.id.item_meta);
                    TextView itemLatency = (TextView) item.findViewById(R.id.item_latency);
                    View flagRaw = item.findViewById(R.id.item_flag);
                    FlagView itemFlag = (FlagView) flagRaw;
                    View globeRaw = item.findViewById(R.id.item_icon_globe);

                    profile.getClass();
                    PingController pg = activity.pingScheduler;
                    // Display data for the row comes from the mode controller, not straight from
                    // the profile.
                    final Row row = vpnModeController.rowFor(profile);
                    String name = row.name;
                    ViewParent flagParent = itemFlag.getParent();
                    View flagHolder = flagParent instanceof View ? (View) flagParent : null;
                    if (flagHolder != null) {
                        View velumBadge = flagHolder.findViewById(R.id.velum_badge);
                        if (velumBadge != null) {
                            velumBadge.setVisibility(row.velum ? View.VISIBLE : View.GONE);
                        }
                    }
                    // Smart rows replace the flag with the ic_smart icon tinted indigo at full
                    // alpha; other rows get the normal flag or globe choice.
                    boolean smart = row.smart;
                    if (smart) {
                        itemFlag.setVisibility(View.GONE);
                        if (globeRaw instanceof ImageView) {
                            ImageView smartIcon = (ImageView) globeRaw;
                            smartIcon.setImageResource(R.drawable.ic_smart);
                            smartIcon.setColorFilter(activity.getColor(R.color.tone_indigo));
                            smartIcon.setAlpha(1.0f);
                            smartIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String country = row.country;
                        setFlagCountry(itemFlag, globeRaw, country);
                    }

                    itemName.setText(name);

                    itemMeta.getClass();
                    View itemExtra = item.findViewById(R.id.item_extra);
                    LinearLayout itemBadges = (LinearLayout) item.findViewById(R.id.item_badges);
                    itemBadges.removeAllViews();
                    android.content.res.Resources m3res = act.getResources();
                    float den = m3res.getDisplayMetrics().density;
                    Row details = vpnModeController.rowFor(profile);
                    // One badge per service entry: "gemini" gets the Gemini color and label, and
                    // any other value is drawn as a YouTube badge.
                    for (String c : (List<String>) details.services) {
                        boolean isGemini = Equality.areEqual(c, "gemini");
                        final int color = act.getColor(isGemini ? R.color.badge_gemini : R.color.badge_youtube);
                        TextView badge = new TextView(act);
                        badge.setText(isGemini ? "Gemini" : "YouTube");
                        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                        badge.setTypeface(FontProvider.get(act), Typeface.BOLD);
                        badge.setIncludeFontPadding(false);
                        badge.setLetterSpacing(0.01f);
                        badge.setTextColor(color);
                        // Padding of 7dp by 3dp is converted with the screen density; for example,
                        // 7dp at density 2.75 rounds to 19px.
                        badge.setPadding(dpToPx(7, den), dpToPx(3, den), dpToPx(7, den), dpToPx(3, den));
                        GradientDrawable bubble = new GradientDrawable();
                        bubble.setCornerRadius(7.0f * den);
                        bubble.setColor(ColorUtils.d(color, 36));
                        badge.setBackground(bubble);
                        final LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(-2, -2);
                        // Badges after the first get a 5dp start gap.
                        if (itemBadges.getChildCount() > 0) blp.setMarginStart(dpToPx(5, den));
                        itemBadges.addView(badge, blp);
                    }
                    itemBadges.setVisibility(itemBadges.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                    // The meta line shows only when the serverDetails setting exists and the row
                    // has details; it gets an 8dp start gap when badges precede it.
                    boolean showDate = activity.getSettings().hasSetting("app.serverDetails") && details.hasDetails;
                    if (showDate) {
                        itemMeta.setVisibility(View.VISIBLE);
                        itemMeta.setText(details.meta);
                        UiUtils.setMaskIcon(itemMeta, details.velum);
                        android.view.ViewGroup.LayoutParams metaLp = itemMeta.getLayoutParams();
                        metaLp.getClass();
                        ((LinearLayout.LayoutParams) metaLp).setMarginStart(itemBadges.getChildCount() > 0 ? dpToPx(8, den) : 0);
                    } else {
                        itemMeta.setVisibility(View.GONE);
                    }
                    // The extra row collapses when it has neither badges nor a meta line.
                    itemExtra.setVisibility((itemBadges.getChildCount() > 0 || showDate) ? View.VISIBLE : View.GONE);
                    item.setSelected(Equality.areEqual(profile.id, mSelected));

                    // A positive measured latency is shown directly. Otherwise a measurement in
                    // progress gets a bound animated label, and with neither the latency view is
                    // hidden.
                    if (profile.latencyMs > 0L) {
                        pg.showLatency(itemLatency, profile.latencyMs);
                    } else {
                        String key = profile.id;
                        key.getClass();
                        if (Registry.isMeasuring(key)) {
                            AnimatedTextUpdater.bind(itemLatency, new LatencyLabel(activity.getSettings().getStringSetting("app.pingDisplay"), pg));
                        } else {
                            itemLatency.setVisibility(View.GONE);
                        }
                    }
                    // A fresh result also animates the label, on top of whatever the branch above
                    // set.
                    if (Registry.hasFreshResult(profile.id)) {
                        String string = act.getSettings().getStringSetting("app.pingDisplay");
                        itemLatency.getClass();
                        pg.getClass();
                        AnimatedTextUpdater.animate(itemLatency, new LatencyLabel(string, pg));
                    }

                    // The profile id stored under the item_name key is what forEachTaggedChild and
                    // findChildByTag use to find this row.
                    item.setTag(R.id.item_name, profile.id);
                    if (calmNotices) item.setAlpha(0.4f);
                    item.setOnClickListener(new ProfileClickListener(this, profile, list2, view, itemLatency));
                    // A long press gets an ItemLongClickListener with kind 1 and this profile.
                    item.setOnLongClickListener(new ItemLongClickListener(this, 1, profile));
                    subContainer.addView(item);
                }
            }
        }
    }

    // ── скролл и кнопка «+» ──────────────────────────────────────────

    public final void scrollToServers() {
        // Works only when the home screen exists and home_scroll is a ScrollView. The scroll to
        // servers_list runs 120 ms later, after the re-render refreshSubscriptions may have just
        // triggered.
        MainActivity activity = (MainActivity) this.lock;
        View homeRoot = activity.homeScreen;
        if (homeRoot != null) {
            View scrollView = homeRoot.findViewById(R.id.home_scroll);
            if (scrollView instanceof ScrollView) {
                ScrollView scrollView2 = (ScrollView) scrollView;
                View serversList = homeRoot.findViewById(R.id.servers_list);
                if (serversList != null) {
                    scrollView2.postDelayed(new TaskRunner2(serversList, scrollView2, this, 5), 120L);
                }
            }
        }
    }

    /**
     * The Boolean tag marks the button as bound, so repeat calls do not reset the icon,
     * description or listeners. The button and its word label both get the ping-all listener.
     */
    public final void bindAddButton(View homeRoot) {
        View addButtonView = homeRoot.findViewById(R.id.btn_add_home);
        ImageView addImageView = addButtonView instanceof ImageView ? (ImageView) addButtonView : null;
        if (addImageView != null) {
            if (!Equality.areEqual(addImageView.getTag(R.id.btn_add_home), Boolean.TRUE)) {
                addImageView.setTag(R.id.btn_add_home, Boolean.TRUE);
                addImageView.setImageResource(R.drawable.ic_speed);
                addImageView.setContentDescription(((MainActivity) this.lock).getString(R.string.menu_ping_all));
                addImageView.setOnClickListener(new AddButtonListener(2, this));
                homeRoot.findViewById(R.id.btn_add_home_word).setOnClickListener(new AddButtonListener(2, this));
            }
        }
    }

    // ── lifecycle & completion notifications ────────────────────────

    public final void checkNotCompleted() {
        // Returns quietly while not completed. Once completed it always throws TaskException,
        // describing the outcome as "failure", "result X" or "unknown issue" and carrying any
        // stored exception.
        if (this.completed) {
            boolean z;
            synchronized (this.lock) {
                z = this.completed;
            }
            if (z) {
                Exception exc;
                synchronized (this.lock) {
                    exc = (Exception) this.exception;
                }
                String str = exc != null ? "failure" : isSuccessful() ? "result ".concat(String.valueOf(getResult())) : "unknown issue";
                throw new TaskException("Complete with: ".concat(str), exc);
            }
            // Reached only if completed was cleared between the unsynchronized read and the locked
            // re-read.
            throw new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");
        }
    }

    /**
     * Drains only after completion; the drain runs outside the lock, so listeners can call back
     * into this object.
     */
    public final void notifyCompleted() {
        synchronized (this.lock) {
            if (!this.completed) {
                return;
            }
        }
        ((VpnModeController) this.listeners).drain(this);
    }

    /**
     * Task-style setup: a plain monitor and a queue built with VpnModeController(6); result stays
     * null until set.
     */
    public HomeServerList() {
        this.lock = new Object();
        this.listeners = new VpnModeController(6);
    }

    // ── utility ──────────────────────────────────────────────────────

    public static void forEachTaggedChild(ViewGroup start, BinaryFunction fn) {
        // Depth-first walk that ignores a null root. A child tagged with a String is passed to fn
        // and its own children are not visited; untagged ViewGroups are searched further.
        if (start == null) return;
        for (int i = 0, n = start.getChildCount(); i < n; i++) {
            View c = start.getChildAt(i);
            Object tag = c.getTag(R.id.item_name);
            if (tag instanceof String) { fn.apply(c, tag); continue; }
            if (c instanceof ViewGroup) forEachTaggedChild((ViewGroup) c, fn);
        }
    }

    /**
     * Returns the first view whose item_name tag equals tagValue, checking each child before its
     * descendants, or null when none matches; start must not be null.
     */
    public static View findChildByTag(ViewGroup start, String tagValue) {
        int count = start.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = start.getChildAt(i);
            Object tagObj = child.getTag(R.id.item_name);
            if (tagValue.equals(tagObj)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findChildByTag((ViewGroup) child, tagValue);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Converts dp to whole pixels using the given density, rounding to the nearest int.
     */
    public static final int dpToPx(int dp, float density) {
        // dp -> px with rounding
        return FloatUtils.roundToInt(dp * density);
    }
}
