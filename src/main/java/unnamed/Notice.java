package unnamed;

import java.util.ArrayList;

/**
 * A notice of the catalog (update, pending, blocked, grace, limit, topup ...) with its title and
 * body lines.
 */
public final class Notice {
    public final String item;
    public final String id;
    public final String kind;
    public final String group;
    public final String title;
    public final ArrayList lines;
    public final boolean subscriptionScoped;

    public Notice(String item, String id, String kind, String group, String title, ArrayList lines, boolean subscriptionScoped) {
        this.item = item;
        this.id = id;
        this.kind = kind;
        this.group = group;
        this.title = title;
        this.lines = lines;
        this.subscriptionScoped = subscriptionScoped;
    }
}
