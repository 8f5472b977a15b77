/*
 * Handles the assistant's reply string once a request completes: it hides the progress view, shows
 * the cleaned reply or a failure message, and records the turn in NanoAssistant.history. It then
 * collects action suggestions, both from markers inside the reply and from its wording, and
 * deduplicates them into one row of at most five buttons. When the reply carries a routing rule,
 * it adds a card listing up to eight domains with add and cancel buttons. Finally it scrolls to
 * the bottom and, when includeMatched is set, runs the actions whose type is in
 * NanoAssistant.knownActions, chaining a PromptTask as the follow-up.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.dordarex.client.R;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public final class NanoRulesCallback implements Callback {
    public final TextView statusView;
    public final Activity activity;
    public final LinearLayout container;
    public final FrameLayout placeholderView;
    public final String sourceName;
    public final boolean includeMatched;
    public final FrameLayout progressView;
    public final NestedScrollView scrollView;

    public NanoRulesCallback(TextView statusView, Activity activity, LinearLayout container,
                             FrameLayout placeholderView, String sourceName, boolean includeMatched,
                             FrameLayout progressView, NestedScrollView scrollView) {
        this.statusView = statusView;
        this.activity = activity;
        this.container = container;
        this.placeholderView = placeholderView;
        this.sourceName = sourceName;
        this.includeMatched = includeMatched;
        this.progressView = progressView;
        this.scrollView = scrollView;
    }

    @Override
    public final Object onResult(Object result) {
        // A null result means the request failed; any other value is the raw reply text.
        String reply = (String) result;
        Set knownActions = NanoAssistant.knownActions;
        FrameLayout progressView = this.progressView;
        // The progress indicator is hidden first, in both the failure and the success branch.
        NanoAssistant.setVisible(progressView, false);
        TextView statusView = this.statusView;
        Activity activity = this.activity;
        NestedScrollView scrollView = this.scrollView;
        LinearLayout container = this.container;
        if (reply == null) {
            statusView.setTextColor(activity.getColor(R.color.home_ink_3));
            statusView.setText(R.string.nano_failed);
            NanoAssistant.scrollToBottom(scrollView, container);
        } else {
            String cleanedReply = NanoAssistant.cleanReply(reply);
            statusView.setTextColor(activity.getColor(R.color.ink));
            // A reply that is blank after cleaning removes the placeholder view instead of showing
            // empty text.
            if (StringUtils.isBlank(cleanedReply)) {
                container.removeView(this.placeholderView);
            } else {
                statusView.setText(cleanedReply);
            }
            // History stores the cleaned text, while the action and rule parsing below works on
            // the raw reply.
            NanoAssistant.history.add(new ChatTurn(this.sourceName, cleanedReply));
            RegexPattern actionRegex = NanoAssistant.actionRegex;
            if (reply.length() < 0) {
                throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + reply.length());
            }
            // Actions embedded in the reply, at most five
            Iterable actions = SequenceUtils.toList(SequenceUtils.take(new MappedSequence(new FilterSpec(new FlattenSpec(new MappedSequence(
                    new ActionTask3(actionRegex, 12, reply), 1,
                    MatchFunction.INSTANCE), new FunctionDispatch(9), 1),
                    true, new FunctionDispatch(10)), 0,
                    new FunctionDispatch(11)), 5));
            List matchedActions;
            // Embedded actions with a known type are set aside to run automatically at the end,
            // and only when includeMatched is true; otherwise nothing runs.
            if (this.includeMatched) {
                ArrayList matched = new ArrayList();
                matchedActions = matched;
                for (Object action : actions) {
                    if (knownActions.contains(((NanoAction) action).type)) {
                        matched.add(action);
                    }
                }
            } else {
                matchedActions = DefaultAccountList.EMPTY;
            }
            // Embedded actions with an unknown type become buttons instead of being run.
            ArrayList otherActions = new ArrayList();
            for (Object action : actions) {
                if (!knownActions.contains(((NanoAction) action).type)) {
                    otherActions.add(action);
                }
            }
            String lowerReply = NanoAssistant.cleanReply(reply).toLowerCase(Locale.ROOT);
            // Lowercases and folds ё into е, so the patterns below match either spelling.
            String normalizedReply = lowerReply.replace('\u0451', '\u0435');
            Pattern switchHint = Pattern.compile("включ|выбер|переключ|попроб|постав|советую|лучше");
            // Actions suggested by the wording of the reply
            ArrayList suggestedActions = new ArrayList();
            // The smart-mode suggestion needs both an advising verb and a mention of smart in the
            // same reply.
            if (switchHint.matcher(normalizedReply).find() && ChainUtil.matchesPattern("«?смарт»?|smart", normalizedReply)) {
                suggestedActions.add(new NanoAction("mode", "smart", false));
            }
            if (ChainUtil.matchesPattern("обнови(те)? (список )?сервер|обновить (список )?сервер", normalizedReply)) {
                suggestedActions.add(new NanoAction("refresh", "", false));
            }
            if (ChainUtil.matchesPattern("нажми(те)? «?повторить|включите подключение|подключитесь снова|попробуйте подключиться", normalizedReply)) {
                suggestedActions.add(new NanoAction("connect", "", false));
            }
            Reference homeRef = NanoAssistant.homeRef;
            ContextHolder home;
            // The home screen may be absent or already collected, and in that case the connect
            // suggestion is kept.
            if (homeRef != null) {
                home = (ContextHolder) homeRef.get();
            } else {
                home = null;
            }
            // No "connect" suggestion while already connected
            ArrayList applicableActions = new ArrayList();
            for (Object action : suggestedActions) {
                if (ColorMath.objectsEqual(((NanoAction) action).type, "connect") && home != null
                        && home.activity.stateStore.currentState().active) {
                    continue;
                }
                applicableActions.add(action);
            }
            // Embedded actions come before wording-based ones, so on a clash the first occurrence
            // survives. Entries are keyed by type plus lowercased value, so ("mode","Smart") and
            // ("mode","smart") collapse into one before the row is capped at five.
            List mergedList = CollectionUtils.plus(otherActions, applicableActions);
            HashSet seen = new HashSet();
            ArrayList uniqueActions = new ArrayList();
            for (Object entry : mergedList) {
                NanoAction item = (NanoAction) entry;
                String key = item.type;
                String value = item.value.toLowerCase(Locale.ROOT);
                if (seen.add(key + ":" + value)) {
                    uniqueActions.add(item);
                }
            }
            List limitedList = CollectionUtils.take(uniqueActions, 5);
            if (!limitedList.isEmpty()) {
                container.addView(NanoAssistant.buildActionRow(activity, limitedList, false));
            }
            // Group 1 of the rule match is the rule type and group 2 is the raw domain list.
            RegexMatch match = RegexPattern.findFirst(NanoAssistant.ruleRegex, reply);
            ChatTurn chatTurn = null;
            if (match != null) {
                Iterable domains = StringUtils.split((CharSequence) match.getGroupValues().get(2),
                        new char[]{',', ';', ' '});
                List cleanedDomainsList = new ArrayList(IterableUtils.sizeOrDefault(domains, 10));
                for (Object data : domains) {
                    String value = StringUtils.trim((String) data).toString().toLowerCase(Locale.ROOT);
                    cleanedDomainsList.add(StringUtils.trimChars(StringUtils.substringBefore(StringUtils.removePrefix(
                            StringUtils.removePrefix(StringUtils.removePrefix(StringUtils.removePrefix(value, "https://"),
                                    "http://"), "domain:"),
                            "*."), '/'), '.', ' '));
                }
                List filteredDomains = new ArrayList();
                cleanedDomainsList.forEach(domain -> {
                    if (NanoAssistant.domainRegex.matchesWhole((String) domain)) {
                        filteredDomains.add(domain);
                    }
                });
                // LinkedHashSet drops repeats while keeping first-seen order, and only the first
                // eight domains are kept.
                List processedDomains = CollectionUtils.take(
                        CollectionUtils.toList(new LinkedHashSet(filteredDomains)), 8);
                // A card is built only when at least one domain passes validation; chatTurn then
                // carries the lowercased type and the domain list as a pair.
                if (!processedDomains.isEmpty()) {
                    String ruleType = ((String) match.getGroupValues().get(1)).toLowerCase(Locale.ROOT);
                    chatTurn = new ChatTurn(ruleType, processedDomains);
                }
            }
            if (chatTurn != null) {
                String ruleType = (String) chatTurn.first;
                List domains = (List) chatTurn.second;
                AssistantDims dims = new AssistantDims(activity, 3);
                // "direct" and "block" get their own titles, and every other rule type is shown as
                // proxy.
                int titleResId = ColorMath.objectsEqual(ruleType, "direct")
                        ? R.string.nano_rule_direct
                        : ColorMath.objectsEqual(ruleType, "block") ? R.string.nano_rule_block : R.string.nano_rule_proxy;
                String ruleLabel = activity.getString(titleResId);
                LinearLayout ruleLayout = new LinearLayout(activity);
                ruleLayout.setOrientation(LinearLayout.VERTICAL);
                ruleLayout.setBackgroundResource(R.drawable.home_group);
                ruleLayout.setPadding(((Number) dims.onResult(14)).intValue(), ((Number) dims.onResult(12)).intValue(),
                        ((Number) dims.onResult(14)).intValue(), ((Number) dims.onResult(12)).intValue());
                TextView titleText = new TextView(activity);
                titleText.setTextAppearance(R.style.Home_Text);
                titleText.setTextSize(14f);
                titleText.setTextColor(activity.getColor(R.color.home_ink_2));
                titleText.setText(activity.getString(R.string.nano_rule_title, new Object[]{ruleLabel}));
                ruleLayout.addView(titleText);
                TextView domainText = new TextView(activity);
                domainText.setTextAppearance(R.style.Home_Text);
                domainText.setTextSize(15f);
                domainText.setTextColor(activity.getColor(R.color.ink));
                domainText.setLineSpacing(0.0f, 1.25f);
                domainText.setTypeface(domainText.getTypeface(), Typeface.BOLD);
                domainText.setText(CollectionUtils.joinToString(domains, ", ", null, 62));
                domainText.setPadding(0, ((Number) dims.onResult(4)).intValue(), 0, ((Number) dims.onResult(10)).intValue());
                ruleLayout.addView(domainText);
                FrameLayout containerLayout = new FrameLayout(activity);
                containerLayout.setPadding(0, ((Number) dims.onResult(4)).intValue(), 0, ((Number) dims.onResult(4)).intValue());
                LinearLayout buttonsLayout = new LinearLayout(activity);
                buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Both buttons receive containerLayout, the card's outer frame, so their listeners
                // can act on the whole card.
                AddRuleAction addClickListener = new AddRuleAction(activity, ruleType, domains, containerLayout);
                TextView addButton = NanoAssistant.createButton(activity, R.string.nano_rule_add, true, addClickListener);
                LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(0, ((Number) dims.onResult(42)).intValue(), 1f);
                addParams.setMarginEnd(((Number) dims.onResult(8)).intValue());
                buttonsLayout.addView(addButton, addParams);
                TextView cancelButton = NanoAssistant.createButton(activity, R.string.nano_rule_no, false,
                        new ViewAction(2, containerLayout));
                buttonsLayout.addView(cancelButton,
                        new LinearLayout.LayoutParams(0, ((Number) dims.onResult(42)).intValue(), 1f));
                ruleLayout.addView(buttonsLayout);
                // MATCH_PARENT width and WRAP_CONTENT height, with an end margin.
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -2);
                containerParams.setMarginEnd(((Number) dims.onResult(20)).intValue());
                containerLayout.addView(ruleLayout, containerParams);
                container.addView(containerLayout);
            }
            // Scrolling happens after every view has been added, so the new rows are included.
            NanoAssistant.scrollToBottom(scrollView, container);
            if (!matchedActions.isEmpty()) {
                PromptTask smartCheckTask = new PromptTask(container, activity,
                        this.sourceName, scrollView, progressView, 1);
                // Matched actions run only after the reply, buttons and rule card are on screen.
                NanoAssistant.runActions(activity, matchedActions, smartCheckTask);
            }
        }
        return UnitValue.INSTANCE;
    }
}
