package unnamed;

import com.dordarex.client.model.Profile;

/**
 * One server as the assistant sees it: the profile, its group (account or external server), the
 * country name and the normalized text that server requests are matched against.
 */
public final class ServerEntry {
    public final Profile profile;
    public final String name;
    public final Boolean external;
    public final String country;
    public final String text;

    public ServerEntry(Profile profile, String name, Boolean external, String country, String text) {
        this.profile = profile;
        this.name = name;
        this.external = external;
        this.country = country;
        this.text = text;
    }
}
