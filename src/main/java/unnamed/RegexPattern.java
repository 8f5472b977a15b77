/*
 * Wraps a compiled java.util.regex Pattern with null-checked find, full-match and replace helpers.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexPattern implements Serializable {

    public final Pattern pattern;

    public RegexPattern(String pattern) {
        // An invalid expression throws PatternSyntaxException here, at construction.
        Pattern p = Pattern.compile(pattern);
        p.getClass();
        this.pattern = p;
    }

    @Override
    public final String toString() {
        String s = this.pattern.toString();
        s.getClass();
        return s;
    }

    public static RegexMatch findFirst(RegexPattern self, String input) {
        self.getClass();
        input.getClass();
        Matcher m = self.pattern.matcher(input);
        m.getClass();
        // The matcher is handed over with start index 0 and before any find call.
        return RegexMatchFactory.create(m, 0, input);
    }

    public final boolean matchesWhole(String input) {
        input.getClass();
        // matches requires the whole input to match, not just a part of it.
        return this.pattern.matcher(input).matches();
    }

    public final String replaceMatches(String input, String replacement) {
        input.getClass();
        replacement.getClass();
        // The replacement uses Matcher syntax, so $ and backslash are interpreted.
        String result = this.pattern.matcher(input).replaceAll(replacement);
        result.getClass();
        return result;
    }
}
