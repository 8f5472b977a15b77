// Stands for the owner that issues a Request (only its type picks the constructor).
package unnamed;

public interface RequestOwner {
}
