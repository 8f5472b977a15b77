// Stands for Kotlin's MatcherMatchResult (kotlin.text.MatchResult): one match and its group values.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public final class RegexMatch {
    public final MatchResult result;
    /** The matcher and the input the match came from, for next(); null when made from a bare result. */
    private final Matcher matcher;
    private final CharSequence input;

    public RegexMatch(MatchResult result) {
        this(result, null, null);
    }

    public RegexMatch(MatchResult result, Matcher matcher, CharSequence input) {
        this.result = result;
        this.matcher = matcher;
        this.input = input;
    }

    /** The next match in the same input (an empty match steps one on), or null. */
    public RegexMatch next() {
        int nextIndex = result.end() + (result.end() == result.start() ? 1 : 0);
        if (matcher == null || nextIndex > input.length()) {
            return null;
        }
        return RegexMatchFactory.create(matcher.pattern().matcher(input), nextIndex, input);
    }

    // Group 0 is the whole match; a group that did not take part gives "".
    public List getGroupValues() {
        ArrayList values = new ArrayList(result.groupCount() + 1);
        for (int i = 0; i <= result.groupCount(); i++) {
            String group = result.group(i);
            values.add(group != null ? group : "");
        }
        return values;
    }
}
