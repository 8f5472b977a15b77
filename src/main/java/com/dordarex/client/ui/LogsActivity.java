/*
 * Shows the shared log buffer as one styled block of text and keeps it live while the screen is
 * visible. onStart adds logListener to Logger2.listeners and onStop removes it, both while holding
 * the lock on Logger2.INSTANCE, so the change does not overlap other code that locks the same
 * object. Each call to refreshLogs rebuilds the whole text from a snapshot and switches between
 * the empty view and the scroll view. It posts a scroll task only when the reader is already near
 * the end. The verbose switch and the copy, save and clear buttons are wired to listeners chosen
 * by number.
 */
package com.dordarex.client.ui;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordarex.client.R;

import java.util.List;

import unnamed.SettingsManager;
import unnamed.BaseActivity;
import unnamed.CallbackDispatcher2;
import unnamed.CompatHelper;
import unnamed.CoreEventSink;
import unnamed.ListenerDispatch;
import unnamed.LogEntry;
import unnamed.Logger2;
import unnamed.LogsClickListener;
import unnamed.LogsScrollTask;
import unnamed.LogsViewFinder;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ScrollSyncHelper;
import unnamed.SwitchChangeListener;
import unnamed.SynchronizedLazy;
import unnamed.ViewInsets;
import unnamed.VpnBridge;
import unnamed.WindowInsetsHelper3;

/**
 * Log viewer: shows the collected log entries colored by level, with a verbose toggle
 * and copy, save and clear actions.
 */
public final class LogsActivity extends BaseActivity {
    public static final int NO_FLAGS = 0;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    public final SynchronizedLazy settings = new SynchronizedLazy(new LogsViewFinder(this, 0));
    public final SynchronizedLazy logText = new SynchronizedLazy(new LogsViewFinder(this, 1));
    public final SynchronizedLazy emptyView = new SynchronizedLazy(new LogsViewFinder(this, 2));
    public final SynchronizedLazy scrollView = new SynchronizedLazy(new LogsViewFinder(this, 3));

    /**
     * Registered in a field initializer, so the launcher exists before onCreate runs.
     */
    public final ResultLauncher saveLauncher = registerForResult(
            new CallbackDispatcher2(8, this),
            new ResultContract(0));

    /**
     * The same instance is used to add and to remove, so onStop removes exactly what onStart
     * added.
     */
    public final CoreEventSink logListener = new CoreEventSink(5, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logs);

        View back = findViewById(R.id.btn_back);
        if (back != null) back.setOnClickListener(new LogsClickListener(this, 0));

        View root = findViewById(R.id.logs_root);
        WindowInsetsHelper3.setDecorFits(getWindow(), false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatHelper.disableNavBarContrast(getWindow());
        }
        ScrollSyncHelper.attach(root);
        ListenerDispatch inset = new ListenerDispatch(27);
        ViewInsets.setListener(root, inset);

        CompoundButton verbose = (CompoundButton) findViewById(R.id.logs_verbose);
        // The switch takes the stored verbose setting before its listener is attached, so this
        // does not trigger it.
        verbose.setChecked(((SettingsManager) settings.getValue()).hasSetting("app.verboseLog"));
        verbose.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));
        View copy = findViewById(R.id.logs_copy);
        copy.setOnClickListener(new LogsClickListener(this, 1));
        View save = findViewById(R.id.logs_save);
        save.setOnClickListener(new LogsClickListener(this, 2));
        View clear = findViewById(R.id.logs_clear);
        clear.setOnClickListener(new LogsClickListener(this, 3));

        // Fills the view once when the screen is created.
        refreshLogs();
    }

    public final ScrollView getScrollView() {
        return (ScrollView) scrollView.getValue();
    }

    @Override
    public final void onStart() {
        super.onStart();
        VpnBridge.sendSync(this);
        Logger2 logs = Logger2.INSTANCE;
        CoreEventSink listener = logListener;
        synchronized (logs) {
            // Registration lasts only from onStart to onStop, so a stopped screen leaves no entry
            // in the list.
            Logger2.listeners.add(listener);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger2 logs = Logger2.INSTANCE;
        CoreEventSink listener = logListener;
        synchronized (logs) {
            Logger2.listeners.remove(listener);
        }
    }

    public final void refreshLogs() {
        // Each call rebuilds the full text from the current snapshot instead of appending only new
        // entries.
        List<LogEntry> snapshot = Logger2.INSTANCE.snapshot();
        int levelInfo = getColor(R.color.ink_dim);
        int levelWarn = getColor(R.color.warn);
        int levelError = getColor(R.color.danger);
        int levelDebug = getColor(R.color.ink_soft);
        int tagColor = getColor(R.color.accent_lift);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (LogEntry entry : snapshot) {
            // Newlines go only between entries, so the text never ends with a line break.
            if (sb.length() > 0) sb.append("\n");
            String time = entry.time + "  ";
            appendSpan(sb, time, new ForegroundColorSpan(levelInfo));
            String tag = entry.tag + "  ";
            appendSpan(sb, tag, new ForegroundColorSpan(tagColor), new StyleSpan(Typeface.BOLD));
            // Level 2 uses the danger color, level 1 the warn color, and any other level, 0
            // included, the soft color; the time column always uses ink_dim.
            int color = entry.level == 2 ? levelError
                    : entry.level == 1 ? levelWarn
                    : levelDebug;
            appendSpan(sb, entry.text, new ForegroundColorSpan(color));
        }
        ((TextView) logText.getValue()).setText(sb);

        // An empty snapshot hides the scroll view and shows the empty placeholder instead.
        boolean empty = snapshot.isEmpty();
        ((View) emptyView.getValue()).setVisibility(empty ? View.VISIBLE : View.GONE);
        getScrollView().setVisibility(empty ? View.GONE : View.VISIBLE);

        if (!empty) {
            // Keep following the tail only while the view is already near the bottom.
            View scrollChild = getScrollView().getChildAt(0);
            int contentHeight = scrollChild != null ? scrollChild.getHeight() : 0;
            int viewportHeight = getScrollView().getHeight();
            int scrollY = getScrollView().getScrollY();
            int nearBottomThreshold = getScrollView().getHeight() / 2;
            // Heights come from the last layout pass, so the check measures the content as it was
            // before this update. Example: content 3000, viewport 1000 and scrollY 1800 leave 200
            // below, which is under the threshold of 500, so the scroll task is posted. At scrollY
            // 1000, 1000 remains below and nothing is posted.
            if (contentHeight - (scrollY + viewportHeight) < nearBottomThreshold) {
                // Posting defers the scroll to a later turn of the view's message queue instead of
                // running it now.
                getScrollView().post(new LogsScrollTask(this, 1));
            }
        }
    }

    public static void appendSpan(SpannableStringBuilder sb, String text, Object... spans) {
        // start marks where the new text begins, so each span covers exactly the characters
        // appended here.
        int start = sb.length();
        sb.append(text);
        for (Object span : spans) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing over text appended later; all the
            // given spans share the same range.
            sb.setSpan(span, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
