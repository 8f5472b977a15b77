// Stands for Kotlin's MatcherMatchResult (kotlin.text.MatchResult): one match and its group values.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;

public final class RegexMatch {
    public final MatchResult result;

    public RegexMatch(MatchResult result) {
        this.result = result;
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
