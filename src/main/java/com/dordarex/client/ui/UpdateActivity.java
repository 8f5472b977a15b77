/*
 * Runs the app update page as a small state machine. onCreate loads the saved update info and
 * either shows a newer version as ready or available, or starts a background check; renderState
 * then rebuilds the title and content from the current state. Background threads for the size
 * lookup, the check and the download each get this activity in their runnable. startDownload first
 * needs permission to install packages, and onResume continues the download once that permission
 * is granted. dismiss decides how leaving the page behaves: a plain finish, closing the whole task
 * for a mandatory update, or recording the declined version.
 */
package com.dordarex.client.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ActionListener;
import unnamed.ActivityClickListener;
import unnamed.UpdatePageTask;
import unnamed.SheetMenu;
import unnamed.AppUpdater;
import unnamed.BackPressCallback;
import unnamed.BaseActivity;
import unnamed.RefreshTaskHolder;
import unnamed.CompatHelper;
import unnamed.Tone;
import unnamed.Equality;
import unnamed.IdViewPair;
import unnamed.ScrollSyncHelper;
import unnamed.ListenerDispatch;
import unnamed.IntRanges;
import unnamed.LogSinkConfig;
import unnamed.NotificationHelper;
import unnamed.ParcelReadException;
import unnamed.SettingsManager;
import unnamed.SheetBuilder;
import unnamed.SizeFetcher;
import unnamed.StatusTone;
import unnamed.TextUtils2;
import unnamed.TaskRunner2;
import unnamed.UpdateInfo;
import unnamed.UpdateState;
import unnamed.ViewInsetsCompat;
import unnamed.WindowCompatHelper;

/**
 * Страница обновления: проверяет наличие новой версии, скачивает и
 * устанавливает её.
 */
public final class UpdateActivity extends BaseActivity {

    public static final int DEFAULT_FLAGS;

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread even when posted
     * from the background threads started here.
     */
    public final Handler mainHandler =
        new Handler(Looper.getMainLooper());

    /**
     * renderState switches on this value's ordinal in two places, so the case numbers there depend
     * on the enum's declaration order.
     */
    public UpdateState state = UpdateState.CHECKING;
    public UpdateInfo updateInfo;
    /**
     * When true, dismiss closes the whole task, and the available state shows the required title
     * with no subtitle.
     */
    public boolean mandatory;
    /**
     * Blocks a second startDownload, and makes dismiss a plain finish so a running download is
     * neither declined nor forces the task to close.
     */
    public boolean downloadStarted;
    /**
     * While set, onResume starts the download as soon as the package manager reports that installs
     * may be requested.
     */
    public boolean awaitingInstallPermission;
    /**
     * Shown as a note under the action buttons in states 2 to 5; startDownload clears it.
     */
    public String pendingMessage;

    public long downloadedBytes;
    public long totalBytes;
    /**
     * -1 until a download starts, which sets it to 0; updateProgress clamps it to 0..100 before
     * use.
     */
    public int progressPercent = -1;

    /**
     * Non-null only while the downloading layout is on screen; renderState clears this and
     * progressText first, so updateProgress does nothing in other states.
     */
    public View progressFill;
    public TextView progressText;
    /**
     * Container that renderState empties and refills on every call; it must be assigned before the
     * first render.
     */
    public LinearLayout contentView;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_page);
        View root = findViewById(R.id.page_root);
        // Draws the page edge to edge; the insets listener set below on the root is what keeps
        // content clear of the system bars.
        WindowCompatHelper.setDecorFitsSystemWindows(getWindow(), false);
        // Navigation bar contrast enforcement only exists from Android 10 (API 29), so the call is
        // skipped on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatHelper.disableNavBarContrast(getWindow());
        }
        ScrollSyncHelper.attach(root);
        ListenerDispatch insetsListener = new ListenerDispatch(27);
        ViewInsetsCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        contentView = (LinearLayout) findViewById(R.id.page_content);
        findViewById(R.id.btn_back).setOnClickListener(new ActivityClickListener(8, this));
        backPressedDispatcher().addCallback(this, new BackPressCallback(5, this, false));
        ((TextView) findViewById(R.id.page_kicker)).setText(R.string.upd_kicker);

        // newer is true only when the saved info reports an available version and
        // AppUpdater.isNewerReady accepts that version; otherwise the page starts a fresh check.
        updateInfo = AppUpdater.loadState(this);
        mandatory = AppUpdater.isUpdateRequired(this);
        boolean newer = updateInfo.available && AppUpdater.isNewerReady(this, updateInfo.version);
        if (newer) {
            // READY when the package for this version is already on the device, so the page offers
            // install instead of download.
            state = AppUpdater.isDownloaded(this, updateInfo)
                ? UpdateState.READY
                : UpdateState.AVAILABLE;
            // A stored size of zero or less means it is unknown, so it is fetched on a background
            // thread; until then the meta line is shown without a size.
            if (AppUpdater.getKnownSize(this, updateInfo.version) <= 0) {
                new Thread(
                        new SizeFetcher(this, updateInfo, 1),
                        "velius-update-size")
                    .start();
            }
        } else {
            startUpdateCheck();
        }
        // Runs straight away in both branches, so a fresh check first shows the checking state.
        renderState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before starting so a later resume cannot start the download a second
        // time.
        if (awaitingInstallPermission && getPackageManager().canRequestPackageInstalls()) {
            awaitingInstallPermission = false;
            startDownload();
        }
    }

    /**
     * Sets CHECKING but does not render; the caller must call renderState to show it, as onCreate
     * does.
     */
    public final void startUpdateCheck() {
        state = UpdateState.CHECKING;
        new Thread(new UpdatePageTask(this, 3), "velius-update-check").start();
    }

    public final void startDownload() {
        UpdateInfo info = updateInfo;
        // Does nothing without info, after a download has begun, or when the URL is empty.
        if (info == null || downloadStarted || info.url.length() == 0) return;
        // Without install permission, a sheet with open and cancel buttons is shown and the state
        // stays unchanged.
        if (!getPackageManager().canRequestPackageInstalls()) {
            SheetMenu dialog = new SheetMenu(this);
            dialog.addSimpleHeader(getString(R.string.upd_perm_title), null);
            dialog.addText(getString(R.string.upd_perm_text));
            dialog.addButton(getString(R.string.upd_perm_open), 0, new UpdatePageTask(this, 4));
            dialog.addButton(getString(R.string.action_cancel), 2, null);
            dialog.show2();
            return;
        }
        // Counters are reset before renderState so the downloading layout starts at 0 percent.
        downloadStarted = true;
        pendingMessage = null;
        progressPercent = 0;
        downloadedBytes = 0;
        // May be 0 when the size is unknown, in which case updateProgress shows the downloaded
        // amount without a total.
        totalBytes = AppUpdater.getKnownSize(this, info.version);
        state = UpdateState.DOWNLOADING;
        renderState();

        // The notification helper for this version is handed to the download runnable along with
        // the info.
        NotificationHelper helper = new NotificationHelper(this, info.version);
        Thread thread = new Thread(
                new TaskRunner2(this, info, helper, 17),
                "velius-update");
        thread.start();
    }

    public final int dpToPx(int dp) {
        // Truncates toward zero: 16 dp at density 2.75 gives 44.0, which becomes 44 px; 6 dp at
        // 1.5 gives 9 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void dismiss() {
        // A started download is checked before mandatory, so leaving mid-download only finishes
        // this page.
        if (downloadStarted) {
            finish();
            return;
        }
        // Обязательное обновление: без него приложение закрывается целиком.
        if (mandatory) {
            finishAffinity();
            return;
        }
        String version = updateInfo != null ? updateInfo.version : null;
        if (version == null) version = "";
        // A version is recorded as declined only when it was offered but not downloaded, and only
        // when it is not empty; apply writes the preference asynchronously.
        if (state == UpdateState.AVAILABLE && version.length() > 0) {
            getSharedPreferences("velius_update_state", MODE_PRIVATE)
                .edit()
                .putString("declined", version)
                .apply();
        }
        finish();
    }

    public final String formatMegabytes(long bytes) {
        // Uses binary megabytes: 15,728,640 bytes is 15.0, shown rounded as 15 through home_mb;
        // 1,572,864 bytes is 1.5, formatted with one decimal in the default locale.
        double mb = bytes / (1024.0 * 1024.0);
        if (mb >= 10) {
            return getString(R.string.home_mb, (int) Math.round(mb));
        }
        return String.format(Locale.getDefault(), "%.1f МБ", mb);
    }

    public final void updateProgress() {
        View fill = progressFill;
        TextView text = progressText;
        if (fill == null || text == null) return;
        // The fill's parent is the track, and its width sets the full scale of the bar.
        ViewParent parent = fill.getParent();
        View track = parent instanceof View ? (View) parent : null;
        if (track == null) return;
        int percent = IntRanges.coerceIn(progressPercent, 0, 100);
        ViewGroup.LayoutParams lp = fill.getLayoutParams();
        // With a 300 px track and 42 percent the fill becomes 126 px; a track not yet laid out has
        // width 0, which gives an empty bar.
        int width = (int) (track.getWidth() * percent / 100f);
        // Layout params are set again only when the width changes, which avoids extra layout
        // passes on repeated progress updates.
        if (lp.width != width) {
            lp.width = width;
            fill.setLayoutParams(lp);
        }
        // Shows percent, downloaded and total sizes when the total is known, and otherwise only
        // the downloaded amount.
        text.setText(
            totalBytes > 0
                ? getString(
                    R.string.upd_downloaded,
                    percent,
                    formatMegabytes(downloadedBytes),
                    formatMegabytes(totalBytes))
                : getString(R.string.upd_downloaded_nosize, formatMegabytes(downloadedBytes)));
    }

    public final void renderState() {
        progressFill = null;
        progressText = null;

        // Pairs the title string resource with an optional subtitle for the current state;
        // ordinals 5 and 6 share the failed title.
        IdViewPair spec =
            switch (state.ordinal()) {
                case 0 -> new IdViewPair(
                    R.string.upd_title_checking, getString(R.string.upd_sub_checking));
                case 1 -> {
                    String current = "";
                    try {
                        // The installed version name falls back to an empty string when it is null
                        // or the lookup throws.
                        String versionName =
                            getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        if (versionName == null) current = "";
                        else current = versionName;
                    } catch (Exception ignored) {
                    }
                    yield new IdViewPair(R.string.upd_title_actual, getString(R.string.upd_sub_actual, current));
                }
                case 2 -> mandatory
                    ? new IdViewPair(R.string.upd_title_required, null)
                    : new IdViewPair(
                        R.string.upd_title_available, getString(R.string.upd_sub_available));
                case 3 -> new IdViewPair(
                    R.string.upd_title_downloading, getString(R.string.upd_sub_downloading));
                case 4 -> new IdViewPair(
                    R.string.upd_title_ready, getString(R.string.upd_sub_ready));
                case 5, 6 -> new IdViewPair(R.string.upd_title_failed, null);
                default -> throw new ParcelReadException();
            };
        int titleRes = ((Number) spec.first).intValue();
        String subtitle = (String) spec.second;

        TextView pageTitle = findViewById(R.id.page_title);
        CharSequence titleText = getString(titleRes);
        // When the title has a line break, the text after it is coloured home_ink_3 and the first
        // line keeps the default colour.
        int newline = TextUtils2.indexOf(titleText, '\n', 0, 6);
        if (newline >= 0) {
            SpannableString spannable = new SpannableString(titleText);
            spannable.setSpan(
                new ForegroundColorSpan(getColor(R.color.home_ink_3)),
                newline + 1,
                titleText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText = spannable;
        }
        pageTitle.setText(titleText);

        TextView pageSubtitle = findViewById(R.id.page_subtitle);
        // A null or empty subtitle hides the view entirely instead of leaving a blank line.
        pageSubtitle.setVisibility(
            subtitle != null && subtitle.length() != 0
                ? View.VISIBLE
                : View.GONE);
        pageSubtitle.setText(subtitle != null ? subtitle : "");

        // renderState must not run before onCreate assigns contentView; both reads fail the same
        // way when it is null.
        LinearLayout tmpContent = contentView;
        if (tmpContent == null) {
            Equality.throwUninitialized("content");
            throw null;
        }
        tmpContent.removeAllViews();
        LinearLayout onContent = contentView;
        if (onContent == null) {
            Equality.throwUninitialized("content");
            throw null;
        }
        SettingsManager profiles = new SettingsManager(this);
        // Every block below is appended to contentView through this builder, in the order the
        // calls appear.
        SheetBuilder ui = new SheetBuilder(this, onContent, profiles);

        String installedVersion = "";
        try {
            String versionName =
                getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (versionName == null) installedVersion = "";
            else installedVersion = versionName;
        } catch (Exception ignored) {
        }
        String version = updateInfo != null ? updateInfo.version : null;
        if (version == null) version = "";

        String tag;
        // WARN is the tone for the mandatory banner and for both error rows.
        StatusTone tone = StatusTone.WARN;
        switch (state.ordinal()) {
            // The checking state shows a single row and no buttons.
            case 0:
                ui.addState(
                    R.drawable.ic_refresh,
                    StatusTone.ACCENT,
                    getString(R.string.update_checking),
                    null,
                    null);
                return;
            case 1: {
                // A check time of zero, or no info at all, shows the never string; otherwise it is
                // formatted with Russian month names as day, month, hours and minutes.
                long checked = updateInfo != null ? updateInfo.checkedAt : 0;
                String status =
                    getString(R.string.upd_state_actual, installedVersion);
                String hint;
                if (checked > 0) {
                    Locale ru = Locale.forLanguageTag("ru");
                    hint =
                        new SimpleDateFormat("d MMMM, HH:mm", ru).format(new Date(checked));
                } else {
                    hint = getString(R.string.upd_never);
                }
                hint =
                    getString(R.string.upd_state_actual_hint, hint);
                tag = getString(R.string.hub_pill_actual);
                ui.addState(R.drawable.ic_check, StatusTone.OK, status, hint, tag);
                ui.addButton(
                    getString(R.string.upd_action_check),
                    R.drawable.ic_refresh,
                    new ActionListener(this, 0));
                return;
            }
            // States 2 to 5 share the hero card for the new version, then add buttons that depend
            // on the state.
            case 2:
            case 3:
            case 4:
            case 5:
                // The required banner is skipped in AVAILABLE, where the title already says the
                // update is required.
                if (mandatory && state != UpdateState.AVAILABLE) {
                    String mandatoryTitle =
                        getString(R.string.update_required_title);
                    ui.addState(R.drawable.ic_download, tone, mandatoryTitle, null, null);
                }
                // The size is looked up by the offered version, so it is empty when no info is
                // loaded; the meta line drops the size when none is known.
                long bytes = AppUpdater.getKnownSize(this, version);
                String meta =
                    bytes > 0
                        ? getString(
                            R.string.upd_new_meta,
                            formatMegabytes(bytes),
                            installedVersion)
                        : getString(R.string.upd_new_meta_nosize, installedVersion);
                RefreshTaskHolder heroCard = ui.addSection(null, null);
                String newHeader = getString(R.string.upd_new, version);
                RefreshTaskHolder.addInfo(
                    heroCard, R.drawable.ic_download, Tone.GREEN, newHeader, meta, null, 48);
                int ordinal = state.ordinal();
                switch (ordinal) {
                    case 3: {
                        LinearLayout progressRoot = new LinearLayout(this);
                        progressRoot.setOrientation(LinearLayout.VERTICAL);
                        progressRoot.setBackgroundResource(R.drawable.home_group);
                        int padding = dpToPx(16);
                        progressRoot.setPadding(padding, padding, padding, padding);

                        // The fill starts at zero width inside a full-width 6 dp track;
                        // updateProgress later sets its width from the track's width.
                        FrameLayout track = new FrameLayout(this);
                        track.setBackgroundResource(R.drawable.home_progress_track);
                        View fill = new View(this);
                        fill.setBackgroundResource(R.drawable.home_progress_bar);
                        track.addView(
                            fill, new FrameLayout.LayoutParams(0, dpToPx(6)));
                        progressRoot.addView(
                            track, new LinearLayout.LayoutParams(-1, dpToPx(6)));

                        TextView text = new TextView(this);
                        text.setTextAppearance(R.style.Home_Text_Ping);
                        text.setTextSize(13);
                        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(-1, -2);
                        int topMargin = dpToPx(10);
                        textLp.topMargin = topMargin;
                        progressRoot.addView(text, textLp);
                        ui.addBlock(progressRoot, 14);

                        // Publishing these references is what lets updateProgress draw into this
                        // layout.
                        progressFill = fill;
                        progressText = text;
                        // post runs the task on a later turn of the UI thread, not while the views
                        // are still being added.
                        track.post(new UpdatePageTask(this, 1));
                        TextView skip = ui.addButton(
                            getString(R.string.upd_action_cancel),
                            null,
                            new LogSinkConfig(9));
                        // The cancel button gets the ghost background and ink text, so it reads as
                        // a secondary action.
                        skip.setBackgroundResource(R.drawable.sheet_button_ghost);
                        skip.setTextColor(getColor(R.color.ink));
                        break;
                    }
                    case 4:
                        ui.addButton(
                            getString(R.string.upd_action_install),
                            R.drawable.ic_download,
                            new ActionListener(this, 3));
                        break;
                    // Download failure: an error row plus a retry whose ActionListener code
                    // differs from the check-failure retry in case 6.
                    case 5:
                        ui.addState(
                            R.drawable.ic_info,
                            tone,
                            getString(R.string.upd_error_text),
                            null,
                            null);
                        ui.addButton(
                            getString(R.string.upd_action_retry),
                            R.drawable.ic_refresh,
                            new ActionListener(this, 2));
                        break;
                    // Reached only for ordinal 2, the offered-but-not-downloaded state, which gets
                    // the download button.
                    default:
                        ui.addButton(
                            getString(R.string.upd_action_download),
                            R.drawable.ic_download,
                            new ActionListener(this, 4));
                        break;
                }

                String note = pendingMessage;
                if (note != null) {
                    ui.addNoteText(note);
                }
                UpdateInfo infoForNotes = updateInfo;
                String notes =
                    infoForNotes != null && infoForNotes.releaseNotes != null
                        ? infoForNotes.releaseNotes
                        : "";
                // Release notes are trimmed, and the notes section is added only when text is
                // left.
                CharSequence trimmed = TextUtils2.trim(notes);
                String body = trimmed.toString();
                if (body.length() > 0) {
                    ui.addSectionRes(R.string.update_section_notes).setBody(body);
                }
                // The page hint is left out while downloading.
                if (state != UpdateState.DOWNLOADING) {
                    ui.addNote(R.string.update_page_hint);
                }
                return;
            // A failed check shows its own error text and a retry using ActionListener code 1.
            case 6:
                ui.addState(
                    R.drawable.ic_info,
                    tone,
                    getString(R.string.upd_check_failed),
                    null,
                    null);
                ui.addButton(
                    getString(R.string.upd_action_retry),
                    R.drawable.ic_refresh,
                    new ActionListener(this, 1));
                return;
            default:
                throw new ParcelReadException();
        }
    }
}
