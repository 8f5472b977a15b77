package unnamed;

/**
 * kind 1: the rank of a geo match for a search (0 exact, 1 prefix, 2 other); kinds 3 and 4: set the
 * remark of the server page's edits.
 */
public final class ConfigAction implements Callback {
    public final Object value;
    public final int kind;

    public ConfigAction(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        if (kind == 1) {
            String bare = (String) value;
            GeoMatch match = (GeoMatch) input;
            return match.name.equals(bare) ? 0 : match.name.startsWith(bare) ? 1 : 2;
        }
        ((ProfileEdits) input).remark = (String) value;
        return kotlin.Unit.INSTANCE;
    }
}
