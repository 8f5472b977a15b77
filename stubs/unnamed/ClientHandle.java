// Stands for Play services' Api.Client as a binding report names it; none of its members is called here.
package unnamed;

public final class ClientHandle {
}
