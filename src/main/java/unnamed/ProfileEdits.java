package unnamed;

/** The fields of a profile that the server page edits. */
public final class ProfileEdits {
    public String remark;
}
