/*
 * Holds one shared BundleHolder built from 16 and the name CONDITION_FALSE.
 */
package unnamed;

public abstract class ConditionConstants
{
    public static final BundleHolder conditionFalse = new BundleHolder(16, "CONDITION_FALSE");
}
