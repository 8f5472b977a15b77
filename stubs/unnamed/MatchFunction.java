// Stands for Kotlin's Regex.findAll next-match function (MatchResult::next) under the name the app's files use.
package unnamed;

public final class MatchFunction implements Callback {
    public static final MatchFunction INSTANCE = new MatchFunction();

    @Override
    public Object invoke(Object match) {
        return ((RegexMatch) match).next();
    }
}
