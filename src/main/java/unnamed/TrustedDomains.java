package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Domains the app trusts for its endpoints: the built-in ones and those added by domain moves. */
public final class TrustedDomains {
    public static final Set<String> builtIn = Collections.emptySet();
    public static volatile LinkedHashSet<String> trusted = new LinkedHashSet<>(builtIn);

    private TrustedDomains() {
    }
}
