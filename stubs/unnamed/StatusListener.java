// Stand-in for Play services' OnSuccessListener as CallbackDispatcher2 and MultiTypeHolder declare it; no caller reaches them through this type.
package unnamed;

public interface StatusListener {
}
