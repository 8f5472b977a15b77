package unnamed;

/** Set once the guarded step (ActionTask3 kind 10) has run, so it runs only once. */
public final class OnboardLatch {
    public boolean done;
}
