/*
 * Marks an onboarding request that finished without error; it carries no data.
 */
package unnamed;

public final class ActionSucceeded extends ActionOutcome {
}
