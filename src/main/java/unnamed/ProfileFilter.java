package unnamed;

import com.dordarex.client.model.Profile;

import java.util.Locale;

/** Which profiles the app can run and which the lists leave out. */
public final class ProfileFilter {
    private ProfileFilter() {
    }

    /** An Xray outbound whose protocol the app supports. */
    public static boolean accepts(Profile profile) {
        return ProfileFormats.SUPPORTED_PROTOCOLS.contains(
            profile.outbound.optString("protocol", "").toLowerCase(Locale.ROOT));
    }

    /** Hidden profiles (the subscription marks them) are left out of the lists. */
    public static boolean isExcluded(Profile profile) {
        return profile.hidden;
    }
}
