package unnamed;

/**
 * The live part of the home screen (screen:update "live"): state key, mode, stored mode, the
 * lifecycle issue (a VpnModeController holding kind, failure, keeps), note, headline, hero and
 * the route.
 */
public final class LiveState {
    public final String key;
    public final String mode;
    public final String stored;
    public final VpnModeController status;
    public final String note;
    public final String headline;
    public final Hero hero;
    public final ExecResult process;

    public LiveState(String key, String mode, String stored, VpnModeController status, String note, String headline, Hero hero,
            ExecResult process) {
        this.key = key;
        this.mode = mode;
        this.stored = stored;
        this.status = status;
        this.note = note;
        this.headline = headline;
        this.hero = hero;
        this.process = process;
    }
}
