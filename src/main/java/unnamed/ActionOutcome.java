package unnamed;

/** The result of an onboarding request run by ActionSuspendLambda kind 1: ActionSucceeded or ActionFailed. */
public abstract class ActionOutcome {
}
