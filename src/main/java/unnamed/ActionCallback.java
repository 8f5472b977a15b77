/*
 * Holds one of eleven callback bodies chosen by opcode. Each body casts arg and owner to the types
 * it expects, and input to the value it receives. The bodies filter geo entries, act on parsed
 * link actions, cache an assistant hint, open model details, show a model line, and save the mux,
 * kill-switch, app-routing and smart-rule switches. Others add an external account or replace a
 * subscription URL. Bodies that read an activity's settings call throwUninitialized when those
 * settings are null, and the rest return KotlinUnit.INSTANCE except the filter, which returns a
 * Boolean.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.ServerConfigActivity;
import com.dordarex.client.ui.SettingsPageActivity;
import com.dordarex.client.ui.SubscriptionConfigActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionCallback implements Callback
{
    /**
     * opcode picks the body in apply2. The types of arg and owner depend on it, so a callback
     * built with mismatched objects fails with a ClassCastException on its first call.
     */
    public final int opcode;
    public final Object arg;
    public final Object owner;

    /**
     * The two constructors differ only in argument order. The second one fixes owner to an
     * Activity and arg to a String.
     */
    public ActionCallback(Object arg, int kind, Object owner)
    {
        this.opcode = kind;
        this.arg = arg;
        this.owner = owner;
    }

    public ActionCallback(Activity owner, String arg, int opcode)
    {
        this.opcode = opcode;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final Object apply2(Object input)
    {
        String subId;
        int index;
        // Opcodes 0 to 9 have their own cases, and any other value runs the subscription URL edit
        // in default.
        switch (this.opcode)
        {
            case 0: {
                String query = (String)this.arg;
                String category = (String)this.owner;
                GeoMatch entry = (GeoMatch)input;
                // An empty query matches every entry. Otherwise the code is tested against the
                // owner string and the rule against the query.
                return query.length() == 0 || TextUtils2.contains(entry.name, category, false) || TextUtils2.contains(entry.getName(), query, false);
            }
            case 1: {
                MainActivity owner = (MainActivity)this.owner;
                String customData = (String)this.arg;
                LinkAction accountResult = (LinkAction)input;
                // A key link with a task opens the account-add page prefilled with arg. One without
                // a task that asks to connect, or a connect link, connects after 600 ms. Any other
                // non-null result throws, and null does nothing.
                if (accountResult instanceof KeyLinkAction)
                {
                    KeyLinkAction pendingAccount = (KeyLinkAction)accountResult;
                    if (pendingAccount.getTask() != null) {
                        owner.startActivity(new Intent(owner, SettingsPageActivity.class).putExtra("page", "account_add").putExtra("slot", "").putExtra("prefill", customData).addFlags(0));
                    }
                    else if (pendingAccount.connect)
                    {
                        owner.handler.postDelayed(new MainActivityTask(owner, 7), 600L);
                    }
                }
                else if (ColorMath.objectsEqual(accountResult, ConnectLinkAction.INSTANCE))
                {
                    owner.handler.postDelayed(new MainActivityTask(owner, 7), 600L);
                }
                else if (accountResult != null)
                {
                    throw new ParcelReadException();
                }
                return KotlinUnit.INSTANCE;
            }
            case 2: {
                // input is the response text and may be null. arg is the key the hint is cached
                // under.
                String text = (String)input;
                String queryLower = (String)this.arg;
                CallbackConsumer consumer = (CallbackConsumer)this.owner;
                String hint = null;
                if (text != null) {
                    // First non-blank line of the response.
                    String firstLine = null;
                    Iterator iterator = TextUtils2.split(text).iterator();
                    while (iterator.hasNext()) {
                        String line = (String)iterator.next();
                        if (!TextUtils2.isBlank(line)) {
                            firstLine = line;
                            break;
                        }
                    }
                    if (firstLine != null) {
                        String trimmed = TextUtils2.trim(firstLine).toString();
                        if (trimmed != null) {
                            // The trimmed line is passed through replaceChars with the straight
                            // quote and the two guillemet characters, and cleanReply then yields
                            // the hint.
                            String sanitized = TextUtils2.replaceChars(trimmed, '\"', '\u00ab', '\u00bb');
                            if (sanitized != null) {
                                hint = NanoAssistant.cleanReply(sanitized);
                            }
                        }
                    }
                }
                // Only a non-blank hint is cached, but the consumer is always called, with null
                // when no hint came out.
                if (hint != null && !TextUtils2.isBlank(hint)) {
                    NanoAssistant.hintCache.put(queryLower, hint);
                }
                consumer.invoke(hint);
                return KotlinUnit.INSTANCE;
            }
            case 3: {
                Activity activity = (Activity)this.owner;
                String tag = (String)this.arg;
                DownloadState state2 = (DownloadState)input;
                // getClass acts as a null check on the state, which is read right after.
                state2.getClass();
                // Details open only for AVAILABLE, and every other state is ignored.
                if (state2 == DownloadState.AVAILABLE) {
                    NanoAssistant.openDetails(activity, tag);
                }
                return KotlinUnit.INSTANCE;
            }
            case 4: {
                TextView tv = (TextView)this.arg;
                Activity activity2 = (Activity)this.owner;
                List<?> result = (List<?>)input;
                kotlin.Unit unit = KotlinUnit.INSTANCE;
                result.getClass();
                // With fewer than two results the TextView keeps its text, color and click
                // handling.
                if (result.size() >= 2) {
                    // The model name shown is TierManager.lastError, or "Gemini Nano" when that is
                    // blank.
                    String candidate = TierManager.lastError;
                    if (TextUtils2.isBlank(candidate)) {
                        candidate = "Gemini Nano";
                    }
                    tv.setText(activity2.getString(R.string.nano_model_line, new Object[] { candidate }));
                    tv.setTextColor(activity2.getColor(R.color.accent_lift));
                    tv.setOnClickListener(new ClickListener(activity2, result, tv, 2));
                }
                return unit;
            }
            case 5: {
                ServerConfigActivity activity3 = (ServerConfigActivity)this.arg;
                Profile profile = (Profile)this.owner;
                // The Object input is unboxed, so a null input throws NullPointerException.
                boolean newMuxState = (boolean)input;
                SettingsManager sett = activity3.settings;
                if (sett != null) {
                    String id = profile.id;
                    id.getClass();
                    // A blank profile id skips saving, but the reconnect notice below is still
                    // checked.
                    if (!TextUtils2.isBlank(id)) {
                        JSONObject data = sett.getSettings();
                        try {
                            JSONObject sets = data.optJSONObject("server_tweaks");
                            if (sets == null) {
                                sets = new JSONObject();
                                data.put("server_tweaks", sets);
                            }
                            // Each profile id maps to its own object, and put replaces the whole
                            // entry. For example, id "p1" with true leaves server_tweaks.p1 as
                            // {"mux":true}, dropping any other keys it held.
                            sets.put(id, new JSONObject().put("mux", newMuxState));
                        }
                        catch (JSONException ignored) {}
                        sett.save(data);
                    }
                    // The toast appears only when the stored connection state is active, because
                    // the new mux value needs a reconnect.
                    if (new ConnectionStateStore(activity3).currentState().active) {
                        String string = activity3.getString(R.string.server_mux_reconnect);
                        string.getClass();
                        Toast.makeText(activity3, string, Toast.LENGTH_SHORT).show();
                    }
                    return KotlinUnit.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 6: {
                SettingsManager settings = (SettingsManager)this.arg;
                CallbackDispatcher dispatcher = (CallbackDispatcher)this.owner;
                boolean killSwitch = (boolean)input;
                // The kill-switch flag is stored before the VPN restarts, so the restart reads the
                // new value.
                settings.setAppBoolean("killSwitch", killSwitch);
                dispatcher.restartVpn();
                return KotlinUnit.INSTANCE;
            }
            case 7: {
                AppRoutingManager regSet = (AppRoutingManager)this.arg;
                CallbackDispatcher watchdog = (CallbackDispatcher)this.owner;
                boolean enabledFlag = (boolean)input;
                // apply on SharedPreferences writes in the background, and the VPN restart follows
                // straight away.
                regSet.prefs.edit().putBoolean("enabled", enabledFlag).apply();
                watchdog.restartVpn();
                return KotlinUnit.INSTANCE;
            }
            case 8: {
                SettingsPageActivity smartPage = (SettingsPageActivity)this.arg;
                SubscriptionItem item = (SubscriptionItem)this.owner;
                boolean bypassFlag = (boolean)input;
                SettingsManager sett1 = smartPage.settings;
                if (sett1 == null) {
                    ColorMath.throwUninitialized("settings");
                    throw null;
                }
                // The rule flag is always stored, but the tunnel restarts only while the app mode
                // is "smart".
                sett1.setSmartRuleEnabled(item.id, bypassFlag);
                SettingsManager sett2 = smartPage.settings;
                if (sett2 != null) {
                    if (sett2.getAppMode().equals("smart")) {
                        smartPage.restartTunnelIfRunning();
                    }
                    return KotlinUnit.INSTANCE;
                }
                ColorMath.throwUninitialized("settings");
                throw null;
            }
            case 9: {
                SettingsPageActivity setPage = (SettingsPageActivity)this.owner;
                String enteredId = (String)this.arg;
                LinkAction accountResult2 = (LinkAction)input;
                // Any result that is not a KeyLinkAction, including null, is treated as a plain
                // account id typed by hand.
                KeyLinkAction acc = (accountResult2 instanceof KeyLinkAction) ? (KeyLinkAction)accountResult2 : null;
                if (acc != null && acc.incomplete) {
                    setPage.showExternalAccountDialog(enteredId, setPage.getString(R.string.account_link_incomplete));
                }
                else
                {
                    if (acc == null)
                    {
                        // A plain account id must have 16 characters once dashes are removed.
                        StringBuilder numericBuffer = new StringBuilder();
                        String rawID = enteredId;
                        // Only dashes are removed, and every other character counts. For example,
                        // "1234-5678-9012-3456" keeps 16 and passes, while "1234-5678" keeps 8 and
                        // shows the too-short dialog.
                        for (int idx = 0, rawLen = rawID.length(); idx < rawLen; idx += 1)
                        {
                            Character ch = rawID.charAt(idx);
                            if (!ch.equals('-')) {
                                numericBuffer.append(ch);
                            }
                        }
                        if (numericBuffer.toString().length() != 16) {
                            setPage.showExternalAccountDialog(enteredId, setPage.getString(R.string.account_external_short));
                            return KotlinUnit.INSTANCE;
                        }
                    }
                    // A key link supplies its key and task. A plain id is used as typed, with no
                    // task. The adding runs on a new thread after the toast.
                    String vid = (acc != null) ? acc.key : enteredId;
                    KeyLinkAction task = (acc != null) ? acc.getTask() : null;
                    Toast.makeText(setPage, R.string.account_external_adding, Toast.LENGTH_SHORT).show();
                    new Thread(new ActionRunnable(setPage, vid, task, enteredId)).start();
                }
                return KotlinUnit.INSTANCE;
            }
            default: {
                int subName;
                SubscriptionItem item2 = (SubscriptionItem)this.arg;
                SubscriptionConfigActivity configPage = (SubscriptionConfigActivity)this.owner;
                String urlInput = (String)input;
                SubscriptionItem result = null;
                // Nothing is saved when the trimmed input equals the item's current url.
                if (!ColorMath.objectsEqual(TextUtils2.trim(urlInput).toString(), item2.url)) {
                    SettingsManager sett3 = configPage.settings;
                    if (sett3 != null) {
                        subId = configPage.subId;
                        subId.getClass();
                        List<SubscriptionItem> holder = sett3.getSubscriptionItems();
                        // The lookup matches configPage.subId, not arg's id, and stops at the
                        // first match. If nothing matches, nothing is replaced.
                        for (index = 0, subName = holder.size(); index < subName; index += 1)
                        {
                            Object obj = holder.get(index);
                            if (ColorMath.objectsEqual(((SubscriptionItem)obj).id, subId)) {
                                result = (SubscriptionItem)obj;
                                break;
                            }
                        }
                        SubscriptionItem updatedResult = result;
                        if (updatedResult != null) {
                            // The rebuilt item changes only the url, which is stored trimmed. All
                            // other fields are copied from the stored item.
                            sett3.replaceSubscription(new SubscriptionItem(updatedResult.id, updatedResult.name, TextUtils2.trim(urlInput).toString(), updatedResult.enabled, updatedResult.lastRefreshAt, updatedResult.lastError, updatedResult.profiles, updatedResult.meta));
                        }
                    }
                    else
                    {
                        ColorMath.throwUninitialized("settings");
                        throw null;
                    }
                }
                return KotlinUnit.INSTANCE;
            }
        }
    }
}
