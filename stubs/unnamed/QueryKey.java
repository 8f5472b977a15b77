// Stands for datatransport's TransportContext: the backend a batch of events is loaded for; none of its members is called here.
package unnamed;

public final class QueryKey {
}
