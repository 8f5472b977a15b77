// Stands for a Play services marker interface of its option keys.
package unnamed;

public interface KeyMarker {
}
