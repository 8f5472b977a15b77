/*
 * Runs one of two deferred checks on the owner's activity, chosen by kind: 0 shows launch prompts,
 * any other value ensures notification permission. Both do nothing once the activity is finishing.
 */
package unnamed;

public final class DeferredActivityAction implements Runnable {
    public final int kind;
    public final OnboardingHelper owner;

    public DeferredActivityAction(OnboardingHelper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        OnboardingHelper owner = this.owner;
        switch (kind) {
            case 0: {
                if (owner.activity.isFinishing()) break;
                LaunchPrompts.showIfNeeded(owner.activity);
                break;
            }
            default: {
                if (owner.activity.isFinishing()) break;
                // The false argument is passed through unchanged to the permission check.
                NotificationPermissions.ensureNotificationPermission(owner.activity, false);
            }
        }
    }
}
