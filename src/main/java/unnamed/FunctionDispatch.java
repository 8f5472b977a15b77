/*
 * Implements many small one-argument functions in one callback class, choosing the behaviour by
 * the kind fixed at construction. The kinds cover network-interface and address filters, text
 * formatting for logs, chat turns, timing statistics and subscriptions, parsing and validation of
 * assistant actions, and profile filters. Some kinds build helper instances of the same class, as
 * kind 15 does with kind 16. Every Throwable raised inside invoke, checked or not, leaves through
 * sneakyThrow as is.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public final class FunctionDispatch implements Callback {

    /**
     * Selects the branch of invoke; kinds 23 and above, and negative kinds, reach the default
     * branch.
     */
    public final int kind;

    public FunctionDispatch(int i) {
        this.kind = i;
    }

    @Override // unnamed.Callback
    public final Object invoke(Object obj) {
        try {
            int i = this.kind;
            boolean z = false;
            switch (i) {
                // Returns the negated count, so ordering by this key in ascending order puts the
                // highest counts first.
                case 0: {
                    GeoMatch scoredEntry = (GeoMatch) obj;
                    scoredEntry.getClass();
                    return -scoredEntry.count;
                }
                // Keeps interfaces that are up and not loopback. isUp can throw SocketException,
                // which the catch below passes on unchanged.
                case 1: {
                    NetworkInterface networkInterface = (NetworkInterface) obj;
                    if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                        z = true;
                    }
                    return Boolean.valueOf(z);
                }
                // A null name is treated as empty, so it matches neither the "tun" nor the "ppp"
                // prefix.
                case 2: {
                    NetworkInterface networkInterface = (NetworkInterface) obj;
                    String name = networkInterface.getName();
                    if (name == null) {
                        name = "";
                    }
                    return Boolean.valueOf(StringUtils2.startsWith(name, "tun", false) || StringUtils2.startsWith(name, "ppp", false));
                }
                // Wraps the address enumeration in an iterator so it can be collected into a list.
                case 3: {
                    NetworkInterface networkInterface = (NetworkInterface) obj;
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    inetAddresses.getClass();
                    return kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.asSequence(new EnumerationIterator(inetAddresses)));
                }
                // True only for IPv4 addresses that are not loopback; every IPv6 address gives
                // false.
                case 4: {
                    InetAddress inetAddress = (InetAddress) obj;
                    return Boolean.valueOf((inetAddress.isLoopbackAddress() || !(inetAddress instanceof Inet4Address)) ? false : true);
                }
                case 5: {
                    InetAddress inetAddress = (InetAddress) obj;
                    return inetAddress.getHostAddress();
                }
                // Formats a log line as time, tag and text, separated by two spaces each.
                case 6: {
                    LogEntry logEntry = (LogEntry) obj;
                    logEntry.getClass();
                    return logEntry.time + "  " + logEntry.tag + "  " + logEntry.text;
                }
                // The getClass call throws NullPointerException for a null string; any other
                // string gives Unit.
                case 7: {
                    String text = (String) obj;
                    text.getClass();
                    return KotlinUnit.INSTANCE;
                }
                // Renders one chat turn with Russian labels for question and answer; the answer
                // goes through StringUtils.truncate with a limit of 300.
                case 8: {
                    ChatTurn chatTurn = (ChatTurn) obj;
                    chatTurn.getClass();
                    return "Вопрос: " + ((String) chatTurn.first) + "\nОтвет: " + StringUtils.truncate(300, (String) chatTurn.second);
                }
                // Turns a regex match into an action: group 1, lowercased with Locale.ROOT, is the
                // type. Group 2, with whitespace collapsed and quote characters replaced, is the
                // value.
                case 9: {
                    RegexMatch localeEntry = (RegexMatch) obj;
                    localeEntry.getClass();
                    String key = (String) localeEntry.getGroupValues().get(1);
                    Locale locale = Locale.ROOT;
                    locale.getClass();
                    String lowerCase = key.toLowerCase(locale);
                    lowerCase.getClass();
                    String replaceQuotes = StringUtils.replaceQuotes(StringUtils.collapseWhitespace((String) localeEntry.getGroupValues().get(2)).toString(), '\"', (char) 171, (char) 187, '.');
                    return new NanoAction(lowerCase, replaceQuotes, false);
                }
                // Validates an action by its type. "server" needs a non-blank value, the six
                // command types always pass, and "mode", "open" and "theme" need their lowercased
                // value in an allowed set. Any other type stays false; for example ("theme",
                // "Dark") passes because "dark" is in the set.
                case 10: {
                    NanoAction setting = (NanoAction) obj;
                    setting.getClass();
                    String value = setting.value;
                    switch (setting.type) {
                        case "server":
                            z = !StringUtils.isBlank(value);
                            break;
                        case "check_update":
                        case "connect":
                        case "disconnect":
                        case "ping":
                        case "refresh":
                        case "update":
                            z = true;
                            break;
                        case "mode": {
                            String lowerCase = value.toLowerCase(Locale.ROOT);
                            lowerCase.getClass();
                            z = SetUtils.setOf(new String[]{"smart", "manual", "youtube", "gemini", "whitelist", "stable"}).contains(lowerCase);
                            break;
                        }
                        case "open": {
                            String lowerCase = value.toLowerCase(Locale.ROOT);
                            lowerCase.getClass();
                            z = NanoAssistant.OPEN_VALUES.contains(lowerCase);
                            break;
                        }
                        case "theme": {
                            String lowerCase = value.toLowerCase(Locale.ROOT);
                            lowerCase.getClass();
                            z = SetUtils.setOf(new String[]{"light", "dark", "system"}).contains(lowerCase);
                            break;
                        }
                    }
                    return Boolean.valueOf(z);
                }
                // Builds a dedup key from the type and the lowercased value, e.g. ("mode",
                // "Smart") gives "mode:smart"; the type keeps its case.
                case 11: {
                    NanoAction setting = (NanoAction) obj;
                    setting.getClass();
                    String key = setting.type;
                    String value = setting.value;
                    String lowerCase = value.toLowerCase(Locale.ROOT);
                    lowerCase.getClass();
                    return key + ":" + lowerCase;
                }
                // Average response time using integer division, e.g. total 450 over 3 gives 150. A
                // zero count gives Long.MAX_VALUE, so entries with no answers sort after all
                // measured ones.
                case 12: {
                    TimingStats timingStats = (TimingStats) obj;
                    timingStats.getClass();
                    int count = timingStats.count;
                    return Long.valueOf(count == 0 ? Long.MAX_VALUE : timingStats.totalTime / count);
                }
                case 13: {
                    TimingStats timingStats = (TimingStats) obj;
                    timingStats.getClass();
                    return Integer.valueOf(-timingStats.count);
                }
                // Builds a summary line: the label, an optional lowercased code in parentheses,
                // then the average in ms or a Russian "did not respond" text. When there were
                // timeouts, a skipped-count part follows, based on the timeouts and count +
                // timeouts.
                case 14: {
                    String suffix = "";
                    Object code = null;
                    TimingStats timingStats = (TimingStats) obj;
                    timingStats.getClass();
                    int count = timingStats.count;
                    String average = count > 0 ? (timingStats.totalTime / count) + " мс" : "не отвечал";
                    int timeouts = timingStats.timeouts;
                    String skipped = timeouts > 0 ? ChainUtil.formatSkipped(timeouts, count + timeouts, ", без ответа ", " из ") : "";
                    String label = timingStats.label;
                    String statusCode = timingStats.code;
                    // A blank code is treated like a missing one, so no parentheses are added.
                    if (StringUtils.isBlank(statusCode)) {
                        statusCode = null;
                    }
                    if (statusCode != null) {
                        code = statusCode;
                    }
                    if (code != null) {
                        Locale locale = Locale.ROOT;
                        locale.getClass();
                        String lowerCase = statusCode.toLowerCase(locale);
                        lowerCase.getClass();
                        suffix = ChainUtil.wrap(" (", lowerCase, ")");
                    }
                    return label + suffix + ": " + average + skipped;
                }
                // Builds a change fingerprint from the subscription's fields joined by "|". Its
                // profiles are appended after it, each rendered by a new kind-16 instance.
                case 15: {
                    SubscriptionItem subscriptionItem = (SubscriptionItem) obj;
                    subscriptionItem.getClass();
                    String id = subscriptionItem.id;
                    String url = subscriptionItem.url;
                    boolean enabled = subscriptionItem.enabled;
                    long lastRefreshAt = subscriptionItem.lastRefreshAt;
                    String lastError = subscriptionItem.lastError;
                    JSONObject meta = subscriptionItem.meta;
                    return id + "|" + url + "|" + enabled + "|" + lastRefreshAt + "|" + lastError + "|" + meta + CollectionUtils.join(subscriptionItem.profiles, "", new FunctionDispatch(16), 30);
                }
                // Each profile contributes ",id:remark:hidden", so the joined list needs no extra
                // separator.
                case 16: {
                    Profile profile = (Profile) obj;
                    profile.getClass();
                    return "," + profile.id + ":" + profile.remark + ":" + profile.hidden;
                }
                // Adds 65536 to a random int; if nextInt uses the usual exclusive bound, results
                // run from 65536 up to Integer.MAX_VALUE without overflow.
                case 17:
                    obj.getClass();
                    return RandomSource.defaultRandom.getImpl().nextInt(2147418112) + 65536;
                case 18:
                    return Boolean.valueOf(obj == null);
                // Returns the parent only when it is a View; a ViewParent that is not a View, or
                // no parent at all, gives null.
                case 19: {
                    View view = (View) obj;
                    view.getClass();
                    View parentView = null;
                    ViewParent parent = view.getParent();
                    if (parent instanceof View) {
                        parentView = (View) parent;
                    }
                    return parentView;
                }
                // Accepts every non-null profile; a null one fails the getClass call.
                case 20:
                    ((Profile) obj).getClass();
                    return true;
                case 21:
                    ((Profile) obj).getClass();
                    return true;
                // Keeps a profile only when its format is supported and it is not excluded.
                case 22: {
                    Profile profile = (Profile) obj;
                    profile.getClass();
                    return Boolean.valueOf(!ProfileFormats.isUnsupportedFormat(profile) && !ProfileFilter.isExcluded(profile));
                }
                // Any kind not listed above treats the argument as a SubscriptionItem and returns
                // the service's profiles for it.
                default:
                    return VeliusVpnService.subscriptionProfiles((SubscriptionItem) obj);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as SocketException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a cast to Throwable, so the original exception object is
        // thrown with its type unchanged.
        throw (T) thrown;
    }
}
