// Stands for protobuf-lite's ExtensionRegistryLite; the messages here have no extensions.
package unnamed;

public class ExtensionRegistry {
}
