/*
 * Static helpers for device and account screens: they format device counts, prices and billing
 * summaries, convert dp to pixels, build small meta labels, pick an icon and tone for a platform
 * string and decide whether a device is online. Both isOnline and describeBilling depend on
 * parseInstant, which returns null instead of throwing. A missing or malformed date therefore
 * becomes an offline device or a plain free label rather than an error. Numbers and month names
 * use the fixed Russian locale, not the device locale.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.ui.SettingsPageActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public abstract class DeviceHelpers {

    public static volatile Double cachedValue;
    /**
     * Both control points sit at y = 1, so progress rises quickly and then eases into the end
     * value.
     */
    public static final PathInterpolator easeOutInterpolator = new PathInterpolator(0.22F, 1.0F, 0.36F, 1.0F);
    /**
     * Shared by formatPrice for number symbols and by describeBilling for month names.
     */
    public static final Locale russianLocale = Locale.forLanguageTag("ru");

    /**
     * The same integer chooses the plural form, so a count of 3 gives "3 " followed by the
     * resource's plural form for 3.
     */
    public static final String formatDeviceCount(Context context, int count) {
        return count + " " + context.getResources().getQuantityString(R.plurals.word_devices, count);
    }

    /**
     * Rounds to the nearest pixel; for example, 8 dp at density 2.75 is 22.0, which gives 22.
     */
    public static int dpToPx(SettingsPageActivity activity, int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    // a device counts as online when it was seen within the last three minutes
    public static final boolean isOnline(JSONObject device) {
        Instant lastSeen = parseInstant(device.optString("last_seen_at"));
        // A null timestamp means offline. A timestamp in the future gives a negative difference,
        // which is below the limit, so the device counts as online.
        return lastSeen != null && System.currentTimeMillis() - lastSeen.toEpochMilli() < 180000L;
    }

    /**
     * Checks run in a fixed order and the first match wins. Because "tv" is tested before
     * "android", a string matching both gets the desktop icon with ROSE. Anything that matches
     * nothing gets the phone icon with SLATE.
     */
    public static final ChatTurn iconForPlatform(String platform) {
        Integer phoneIcon = R.drawable.ic_phone;
        Integer desktopIcon = R.drawable.ic_desktop;
        if (!StringMatcher.contains(platform, "ios", false)
                && !StringMatcher.contains(platform, "iphone", false)
                && !StringMatcher.contains(platform, "ipad", false)) {
            if (StringMatcher.contains(platform, "mac", false)) {
                Integer laptopIcon = R.drawable.ic_laptop;
                return new ChatTurn(laptopIcon, Tone.VIOLET);
            }
            if (StringMatcher.contains(platform, "win", false)) {
                return new ChatTurn(desktopIcon, Tone.TEAL);
            }
            if (StringMatcher.contains(platform, "linux", false)) {
                return new ChatTurn(desktopIcon, Tone.AMBER);
            }
            if (StringMatcher.contains(platform, "tv", false)) {
                return new ChatTurn(desktopIcon, Tone.ROSE);
            }
            if (StringMatcher.contains(platform, "android", false)) {
                return new ChatTurn(phoneIcon, Tone.GREEN);
            }
            return new ChatTurn(phoneIcon, Tone.SLATE);
        }
        return new ChatTurn(phoneIcon, Tone.BLUE);
    }

    /**
     * Full-width text in the meta style, cut to two lines with a trailing ellipsis; the top margin
     * is given in dp and converted to pixels.
     */
    public static TextView createMetaText(SettingsPageActivity activity, String text, int topMarginDp) {
        TextView view = new TextView(activity);
        view.setTextAppearance(R.style.Home_Text_Meta);
        view.setText(text);
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(activity, topMarginDp);
        view.setLayoutParams(params);
        return view;
    }

    public static final String formatPrice(double amount, String currency) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(russianLocale);
        // A narrow no-break space groups the thousands, so a large amount never wraps in the
        // middle.
        decimalFormatSymbols.setGroupingSeparator('\u202f');
        decimalFormatSymbols.setDecimalSeparator(',');
        // Amounts within 0.005 of a whole number print with no decimals. For example, 1499.999
        // gives "1 500", while 1499.5 gives "1 499,50".
        boolean amountFormat = Math.abs(amount - Math.rint(amount)) < 0.005d;
        String formatted = new DecimalFormat(
                !amountFormat ? "#,##0.00" : "#,##0",
                decimalFormatSymbols
        ).format(amount);
        String symbol;
        // A null, empty or "RUB" code gives the ruble sign, matched in any letter case. An unknown
        // code is shown exactly as passed, so "gbp" stays "gbp".
        if (currency == null) {
            symbol = "\u20bd";
        } else {
            switch (currency.toUpperCase(Locale.ROOT)) {
                case "EUR":
                    symbol = "\u20ac";
                    break;
                case "USD":
                    symbol = "$";
                    break;
                case "RUB":
                case "":
                    symbol = "\u20bd";
                    break;
                default:
                    symbol = currency;
                    break;
            }
        }
        // A no-break space keeps the symbol on the same line as the amount.
        return formatted + "\u00a0" + symbol;
    }

    /**
     * First tries Instant.parse, which accepts the ISO instant form ending in Z. On failure it
     * tries OffsetDateTime.parse for strings carrying an offset. It returns null for null, for
     * empty input and when both parses fail.
     */
    public static final Instant parseInstant(String value) {
        Object obj;
        if (value != null) {
            if (value.length() == 0) {
                value = null;
            }
            if (value != null) {
                try {
                    obj = Instant.parse(value);
                } catch (Throwable th) {
                    // Every Throwable is caught and wrapped in Failure, which the next step turns
                    // into null so the fallback parse is tried.
                    obj = new Failure(th);
                }

                Instant instant;
                instant = (Instant) (obj instanceof Failure ? null : obj);
                if (instant != null) {
                    return instant;
                }
                try {
                    obj = OffsetDateTime.parse(value).toInstant();
                } catch (Throwable th2) {
                    obj = new Failure(th2);
                }
                return (Instant) (obj instanceof Failure ? null : obj);
            }
        }
        return null;
    }

    /**
     * Returns "" when the config has no "billing" object. Otherwise it joins an optional plan
     * title and one status part with " · ".
     */
    public static final String describeBilling(
            Context context, JSONObject config, boolean showPlanTitle) {
        JSONObject billing = config.optJSONObject("billing");
        if (billing == null) {
            return "";
        }
        ArrayList info = new ArrayList();
        if (showPlanTitle) {
            String title = billing.optString("planTitle");
            if (title.isEmpty()) {
                title = null;
            }
            if (title != null) {
                info.add(title);
            }
        }
        // An exempt account never shows daysLeft, even if that field is present.
        if (billing.optBoolean("exempt")) {
            Instant exemptUntil = parseInstant(billing.optString("exemptUntil"));
            String label;
            if (exemptUntil == null) {
                label = context.getString(R.string.account_free);
            } else {
                // Shows the day and full month name in Russian, converted to the device's time
                // zone.
                DateTimeFormatter formatter =
                        DateTimeFormatter.ofPattern("d MMMM",
                                        russianLocale)
                                .withZone(ZoneId.systemDefault());
                label = context.getString(R.string.account_free_until, formatter.format(exemptUntil));
            }
            info.add(label);
        } else if (!billing.isNull("daysLeft") && billing.has("daysLeft")) {
            int daysLeft = billing.optInt("daysLeft");
            info.add(
                    context.getString(R.string.account_days_left,
                            daysLeft + " " + context.getResources().getQuantityString(R.plurals.word_days, daysLeft))
            );
        }
        return CollectionUtils.joinToString(info, " · ", null, 62);
    }
}
