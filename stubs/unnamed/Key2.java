// Stands for Play services' IAccountAccessor: the account access a client is bound with; the client reads nothing from it here.
package unnamed;

public interface Key2 {
}
