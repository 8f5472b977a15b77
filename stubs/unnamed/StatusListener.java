// Stands for Play services' task listener type that the merged classes implement; each implementer answers through its own method, so none is declared here.
package unnamed;

public interface StatusListener {
}
