// Stand-in for androidx.savedstate.SavedStateRegistryOwner: an owner with a lifecycle whose state is saved.
package unnamed;

public interface StateOwner extends ConfigProvider {
}
