/*
 * Normalizes a code to upper case and rebuilds it from the capture groups of the onboarding key
 * pattern, returning null for null input or when nothing matches.
 */
package unnamed;

import com.dordarex.client.ui.OnboardActivity;

import java.util.Locale;

public abstract class CodeLookup {

    // Upper-cases the code, matches it and joins the captured groups with dashes.
    public static String lookupLabel(String code) {
        RegexPattern regex = OnboardActivity.KEY_PATTERN;
        if (code == null) {
            return null;
        }
        String normalized = code.toUpperCase(Locale.ROOT);

        RegexMatch match = RegexPattern.findFirst(regex, normalized);
        if (match != null) {
            // Group 0 is the whole match, so dropping one value leaves only the capture groups to
            // join.
            return CollectionUtils.joinToString(CollectionUtils.drop(match.getGroupValues(), 1), "-", null, 62);
        }
        return null;
    }
}
