// Stands for datatransport's event store: execute runs the given work in one transaction and returns its result.
package unnamed;

public interface QueryExecutor {
    Object execute(Object work);
}
