package unnamed;

/** A failed onboarding request with the text shown to the user. */
public final class ActionFailed extends ActionOutcome {
    public final String message;

    public ActionFailed(String message) {
        this.message = message;
    }
}
