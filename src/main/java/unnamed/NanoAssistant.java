/*
 * Ties the assistant chat together. openChat shows the typed or chip question and hands it to
 * AssistantPromptTask on a background executor. cleanReply strips a reply's ACTION and RULE lines.
 * Suggested actions are either run at once by runActions or offered as buttons by buildActionRow,
 * and both end in runAction. runAction reaches the home screen only through the weak homeRef, so
 * actions that need MainActivity do nothing once it is gone. ChatSheet keeps the open dialog's
 * message list in a static field so say can append app lines, and it clears that field on dismiss.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.content.Intent;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;
import com.dordarex.client.ui.LogsActivity;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.UpdateActivity;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.dordarex.client.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-app assistant's shared state and helpers (also called ChatUi and AssistantHolder): the
 * conversation, the home screen it acts on, the hint cache, the reading of the model's ACTION and
 * RULE lines, the chat sheet and the actions the reply suggests.
 */
public final class NanoAssistant {
    /** Actions run at once, without a button. */
    public static final Set<String> knownActions = new HashSet<>(Arrays.asList("ping", "check_update"));
    /** The screens "ACTION: open: ..." may name. */
    public static final Set<String> OPEN_VALUES = new HashSet<>(Arrays.asList("routing", "smart", "devices", "account", "qr",
            "apps", "connection", "notifications", "power", "appearance", "log", "about", "settings"));
    /** Question and answer of each turn. */
    public static final List history = new CopyOnWriteArrayList();
    /** Fail-card hints by error text. */
    public static final ConcurrentHashMap<String, String> hintCache = new ConcurrentHashMap<>();
    /** "ACTION: type" or "ACTION: type: value", one a line. */
    public static final RegexPattern actionRegex = new RegexPattern("(?im)^[ \\t]*ACTION:[ \\t]*([a-z_]+)[ \\t]*(?::[ \\t]*(.*?))?[ \\t]*$");
    /** "RULE: direct|proxy|block: domain, domain". */
    public static final RegexPattern ruleRegex = new RegexPattern("(?im)^[ \\t]*RULE:[ \\t]*(direct|proxy|block)[ \\t]*:[ \\t]*(.+)$");
    /**
     * Matches a lowercase host name: labels of letters and digits, with hyphens only inside a
     * label, at least two labels joined by dots. A full match accepts "a-b.example" but not
     * "localhost" or "a-.b".
     */
    public static final RegexPattern domainRegex = new RegexPattern("[a-z0-9]([a-z0-9-]*[a-z0-9])?(\\.[a-z0-9]([a-z0-9-]*[a-z0-9])?)+");
    /** The home screen, held weakly; MainActivity sets it. */
    public static volatile WeakReference<ContextHolder> homeRef;

    private NanoAssistant() {
    }

    /** The reply without its ACTION and RULE lines. */
    public static String cleanReply(String reply) {
        StringBuilder kept = new StringBuilder();
        for (String line : reply.split("\n")) {
            // Lines are tested trimmed and upper-cased, so indented or lowercase "action:" lines
            // are removed too, as the regexes' (?im) flags allow; kept lines keep their original
            // spacing.
            String head = line.trim().toUpperCase(Locale.ROOT);
            if (head.startsWith("ACTION:") || head.startsWith("RULE:")) {
                continue;
            }
            // The newline goes before every kept line except the first, so removed lines leave no
            // gaps: "Hi\nACTION: ping\nBye" becomes "Hi\nBye".
            if (kept.length() > 0) {
                kept.append('\n');
            }
            kept.append(line);
        }
        // The final trim drops whitespace left at the edges of the reply.
        return kept.toString().trim();
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Scrolls once the views just added are laid out. */
    public static void scrollToBottom(NestedScrollView scrollView, View content) {
        // Posting defers the scroll until after the pending layout, when content.getBottom()
        // includes the new child; called at once, it would scroll to the old height.
        scrollView.post(() -> scrollView.smoothScrollTo(0, content.getBottom()));
    }

    public static TextView createButton(Activity activity, int textRes, boolean primary, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setTextAppearance(R.style.Home_Text);
        button.setTextSize(14.0f);
        // 17 is Gravity.CENTER, the sum of CENTER_HORIZONTAL (1) and CENTER_VERTICAL (16).
        button.setGravity(17);
        button.setBackgroundResource(primary ? R.drawable.button_primary : R.drawable.button_ghost);
        // Primary buttons draw the surface color on the primary background; ghost buttons use the
        // ink color.
        button.setTextColor(activity.getColor(primary ? R.color.home_surface_2 : R.color.ink));
        button.setText(textRes);
        button.setOnClickListener(listener);
        return button;
    }

    public static boolean isEnglishLocale(Activity activity) {
        // Only the first locale of the configuration is checked, so a list that starts with
        // another language gives false even if English follows.
        return "en".equals(activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    static TextView createButton(Activity activity, CharSequence text, boolean primary, View.OnClickListener listener) {
        // Style, background and listener come from the resource-id overload, and the text set
        // there is overwritten with the given label on the next line; side padding is added
        // because these buttons wrap their label.
        TextView button = createButton(activity, R.string.nano_title, primary, listener);
        button.setText(text);
        button.setPadding(dp(activity, 12), 0, dp(activity, 12), 0);
        return button;
    }

    static int dp(Activity activity, int value) {
        // Converts dp to pixels, rounded to the nearest: 38 dp at density 2.75 is 104.5, plus 0.5
        // gives 105.0, which casts to 105.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A row of buttons, one per suggested action; a tap runs it (that is the confirmation). */
    public static View buildActionRow(Activity activity, List actions, boolean primary) {
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        scroll.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dp(activity, 4), 0, dp(activity, 4));
        for (Object item : actions) {
            NanoAction action = (NanoAction) item;
            // An empty value gives the type alone, such as "ping"; otherwise the label reads like
            // "open: routing".
            String label = action.value.length() == 0 ? action.type : action.type + ": " + action.value;
            // Each button's lambda captures its own action and the activity that built the row.
            TextView button = createButton(activity, label, primary, v -> runAction(activity, action));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 38));
            params.setMarginEnd(dp(activity, 8));
            row.addView(button, params);
        }
        scroll.addView(row);
        // The row sits in a horizontal scroll view, so many actions scroll sideways instead of
        // wrapping.
        return scroll;
    }

    /** Runs the actions that need no confirmation; after a ping, the follow-up tells the result. */
    public static void runActions(Activity activity, List actions, PromptTask followUp) {
        for (Object item : actions) {
            NanoAction action = (NanoAction) item;
            runAction(activity, action);
            // Each ping action posts the follow-up once, 5 s later on the follow-up's container,
            // giving the pings time to answer before the result is told.
            if (action.type.equals("ping")) {
                followUp.container.postDelayed(followUp, 5000L);
            }
        }
    }

    static MainActivity home() {
        WeakReference ref = homeRef;
        // Null when homeRef was never set or its holder has been collected; a holder without an
        // activity also yields null.
        ContextHolder holder = ref != null ? (ContextHolder) ref.get() : null;
        return holder != null ? holder.activity : null;
    }

    /** One action of the reply, as the prompt lists them. */
    public static void runAction(Activity activity, NanoAction action) {
        // home may be null, and the cases that need it then do nothing.
        MainActivity home = home();
        SettingsManager settings = new SettingsManager(activity);
        // mode, theme and open get this trimmed, lowercased value; server passes the raw
        // action.value instead.
        String value = action.value.trim().toLowerCase(Locale.ROOT);
        switch (action.type) {
            case "ping":
                if (home != null) {
                    home.pingScheduler.pingAllProfiles();
                }
                return;
            case "check_update":
                // The update check runs off the UI thread. A null result is reported as no update,
                // with an empty version.
                BackgroundExecutor.execute("nano-update", () -> {
                    UpdateInfo state = AppUpdater.checkForUpdate(activity.getApplicationContext());
                    String text = state != null && state.available
                            ? activity.getString(R.string.nano_update_new, state.version, state.releaseNotes)
                            : activity.getString(R.string.nano_update_none, state != null ? state.version : "");
                    // The text goes back to the UI thread because say adds views; if the chat
                    // closed meanwhile, say finds no list and drops it.
                    activity.runOnUiThread(() -> ChatSheet.say(activity, text));
                }, 23);
                return;
            case "connect":
                VeliusVpnService.Companion.send(activity, "com.dordarex.client.action.START");
                return;
            case "disconnect":
                VeliusVpnService.Companion.send(activity, "com.dordarex.client.action.STOP");
                return;
            case "mode":
                settings.setAppMode(value);
                return;
            case "server": {
                // Only a profile that is found becomes the selection and starts the service;
                // otherwise nothing changes.
                Profile profile = ServerSummary.pickBestProfile(settings, action.value);
                if (profile != null) {
                    settings.setSelectedProfileId(profile.id);
                    VeliusVpnService.Companion.send(activity, "com.dordarex.client.action.START");
                }
                return;
            }
            case "refresh":
                if (home != null) {
                    home.homeRenderer.refreshSubscriptions();
                }
                return;
            case "update":
                activity.startActivity(new Intent(activity, UpdateActivity.class));
                return;
            case "theme": {
                org.json.JSONObject json = settings.getSettings();
                try {
                    // A missing app object throws JSONException here, and the action returns
                    // before anything is saved.
                    json.getJSONObject("app").put("theme", value);
                } catch (org.json.JSONException e) {
                    return;
                }
                settings.save(json);
                // The home screen is recreated after the save so the new theme applies.
                if (home != null) {
                    home.recreate();
                }
                return;
            }
            case "open":
                openScreen(activity, value, home);
                return;
            // Unknown action types fall through and are ignored.
            default:
        }
    }

    /** The screens of "open:", through the settings hub's rows. */
    static void openScreen(Activity activity, String screen, MainActivity home) {
        // Most screens map to a settings hub row number handed to SettingsNavigator. log and apps
        // start their activities directly. Anything else, "settings" and unknown names included,
        // opens MainActivity on its settings tab, but only while home is alive.
        int row;
        switch (screen) {
            case "routing": row = 15; break;
            case "smart": row = 16; break;
            case "devices": row = 11; break;
            case "account": row = 13; break;
            case "qr": row = 8; break;
            case "connection": row = 17; break;
            case "notifications": row = 2; break;
            case "power": row = 3; break;
            case "appearance": row = 1; break;
            case "about": row = 10; break;
            case "log":
                activity.startActivity(new Intent(activity, LogsActivity.class));
                return;
            case "apps":
                activity.startActivity(new Intent(activity, com.dordarex.client.ui.AppSelectionActivity.class));
                return;
            default:
                if (home != null) {
                    home.startActivity(new Intent(home, MainActivity.class).putExtra("tab", "settings"));
                }
                return;
        }
        // Reached only from the row cases, since the other branches return.
        new SettingsNavigator(activity, row).invoke();
    }

    /** Opens the chat; a question given is asked at once. A model still to download is downloaded instead. */
    public static void open(Activity activity, String question) {
        if (TierManager.status == DownloadState.DOWNLOADABLE) {
            // ActivityTask gets no question, so nothing is asked here; the chat waits for a later
            // open call.
            new ActivityTask(activity, 1).run();
            return;
        }
        ChatSheet.show(activity, question);
    }

    /** The home's assistant entry once the model is ready: the chat with the question. */
    public static void openDetails(Activity activity, String question) {
        open(activity, question);
    }

    public static void showMessage(Activity activity, String question) {
        open(activity, question);
    }

    /**
     * Sends the question (the chip's label, or else the typed text): shows it, hides the chips
     * and the typed text, and builds the prompt in the background.
     */
    public static void openChat(Activity activity, EditText input, FrameLayout progress, HorizontalScrollView chips,
                                LinearLayout messages, NestedScrollView scroll, String label) {
        // A chip's label takes precedence over the text field. The typed text is trimmed, and an
        // empty result returns before any view changes.
        String question = label != null ? label : StringUtils.trim(input.getText().toString()).toString();
        if (question.length() == 0) {
            return;
        }
        // The field is cleared and the chips hidden before the background work starts, so a second
        // tap finds an empty field and does nothing.
        input.setText("");
        setVisible(chips, false);
        TextView bubble = new TextView(activity);
        bubble.setText(question);
        bubble.setTextSize(15f);
        bubble.setTextColor(activity.getColor(R.color.ink));
        bubble.setBackgroundResource(R.drawable.home_group);
        bubble.setPadding(dp(activity, 14), dp(activity, 10), dp(activity, 14), dp(activity, 10));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The user's bubble is aligned to the end side, 8 dp below the previous message.
        params.gravity = Gravity.END;
        params.topMargin = dp(activity, 8);
        messages.addView(bubble, params);
        setVisible(progress, true);
        scrollToBottom(scroll, messages);
        // The task gets the message list, scroll view and progress frame so it can add the reply
        // to this chat.
        BackgroundExecutor.execute("nano-chat", new AssistantPromptTask(activity, question, messages, scroll, progress), 23);
    }

    /** The chat sheet's views: the title, the model line, the messages, the typed question. */
    static final class ChatSheet {
        /**
         * Static so say can reach the open sheet without holding the dialog; messages is null
         * before any sheet opens and after one is dismissed.
         */
        static LinearLayout messages;
        static NestedScrollView scroll;

        static void show(Activity activity, String question) {
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dp(activity, 16), dp(activity, 16), dp(activity, 16), dp(activity, 16));
            TextView title = new TextView(activity);
            title.setText(R.string.nano_title);
            title.setTextSize(20f);
            title.setTextColor(activity.getColor(R.color.ink));
            root.addView(title);
            // The model line shows once there are models to choose from; its tap opens the picker.
            TextView modelLine = new TextView(activity);
            modelLine.setTextSize(13f);
            root.addView(modelLine);
            // ActionCallback kind 4 fills the model line from TierManager.candidates once, when
            // the sheet is built.
            new ActionCallback(modelLine, 4, activity).invoke(TierManager.candidates);
            NestedScrollView scrollView = new NestedScrollView(activity);
            LinearLayout list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(list);
            // Zero height with weight 1 lets the message area take all the space the title, chips,
            // progress and input row leave.
            root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            HorizontalScrollView chips = new HorizontalScrollView(activity);
            // The chips and the progress frame start hidden.
            setVisible(chips, false);
            root.addView(chips);
            FrameLayout progress = new FrameLayout(activity);
            progress.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(dp(activity, 24), dp(activity, 24)));
            setVisible(progress, false);
            root.addView(progress);
            LinearLayout inputRow = new LinearLayout(activity);
            inputRow.setOrientation(LinearLayout.HORIZONTAL);
            EditText input = new EditText(activity);
            inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ImageView send = new ImageView(activity);
            send.setImageResource(R.drawable.ic_sparkle);
            send.setContentDescription(activity.getString(R.string.nano_title));
            ChatClickListener sendListener = new ChatClickListener(activity, input, progress, chips, list, scrollView, null);
            send.setOnClickListener(sendListener);
            inputRow.addView(send, new LinearLayout.LayoutParams(dp(activity, 44), dp(activity, 44)));
            root.addView(inputRow);
            // The statics are set before the dialog shows; a second sheet opened later replaces
            // them.
            messages = list;
            scroll = scrollView;
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(root);
            // say checks messages, so clearing it on dismiss stops app lines once the sheet is
            // closed.
            dialog.setOnDismissListener(d -> messages = null);
            dialog.show();
            if (question != null) {
                // A passed question goes through a ChatClickListener that carries it as its label,
                // so openChat sends it and skips the empty text field.
                new ChatClickListener(activity, input, progress, chips, list, scrollView, question).onClick(send);
            }
        }

        /** A line from the app itself (not the model) in the open chat. */
        static void say(Activity activity, String text) {
            LinearLayout list = messages;
            if (list == null) {
                // Does nothing when no sheet is open.
                return;
            }
            TextView line = new TextView(activity);
            line.setText(text);
            // App lines use the muted ink color and no bubble, which sets them apart from the
            // user's questions.
            line.setTextColor(activity.getColor(R.color.home_ink_3));
            line.setPadding(0, dp(activity, 8), 0, dp(activity, 8));
            list.addView(line);
            scrollToBottom(scroll, list);
        }
    }
}
