// Stands for Kotlin's Regex findNext: the first match at or after from, or null.
package unnamed;

import java.util.regex.Matcher;

public abstract class RegexMatchFactory {
    public static RegexMatch create(Matcher matcher, int from, CharSequence input) {
        if (!matcher.find(from)) {
            return null;
        }
        return new RegexMatch(matcher.toMatchResult(), matcher, input);
    }
}
