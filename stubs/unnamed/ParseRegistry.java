// Stands for protobuf-lite's ExtensionRegistryLite under another name; it is ExtensionRegistry.
package unnamed;

public class ParseRegistry extends ExtensionRegistry {
}
