/*
 * ResolvedJob whose handleException returns false for every throwable.
 */
package unnamed;

public final class UnhandledErrorPolicy extends ResolvedJob {
    @Override
    public final boolean handleException(Throwable exception) {
        return false;
    }
}
