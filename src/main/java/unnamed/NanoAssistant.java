package unnamed;

import android.app.Activity;
import android.view.View;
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
 * conversation, the home screen it acts on, the hint cache, and the reading of the model's
 * ACTION and RULE lines.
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
    public static final RegexPattern domainRegex = new RegexPattern("[a-z0-9]([a-z0-9-]*[a-z0-9])?(\\.[a-z0-9]([a-z0-9-]*[a-z0-9])?)+");
    /** The home screen, held weakly; MainActivity sets it. */
    public static volatile WeakReference<ContextHolder> homeRef;

    private NanoAssistant() {
    }

    /** The reply without its ACTION and RULE lines. */
    public static String cleanReply(String reply) {
        StringBuilder kept = new StringBuilder();
        for (String line : reply.split("\n")) {
            String head = line.trim().toUpperCase(Locale.ROOT);
            if (head.startsWith("ACTION:") || head.startsWith("RULE:")) {
                continue;
            }
            if (kept.length() > 0) {
                kept.append('\n');
            }
            kept.append(line);
        }
        return kept.toString().trim();
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Scrolls once the views just added are laid out. */
    public static void scrollToBottom(NestedScrollView scrollView, View content) {
        scrollView.post(() -> scrollView.smoothScrollTo(0, content.getBottom()));
    }

    public static TextView createButton(Activity activity, int textRes, boolean primary, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setTextAppearance(R.style.Home_Text);
        button.setTextSize(14.0f);
        button.setGravity(17);
        button.setBackgroundResource(primary ? R.drawable.button_primary : R.drawable.button_ghost);
        button.setTextColor(activity.getColor(primary ? R.color.home_surface_2 : R.color.ink));
        button.setText(textRes);
        button.setOnClickListener(listener);
        return button;
    }

    public static boolean isEnglishLocale(Activity activity) {
        return "en".equals(activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
