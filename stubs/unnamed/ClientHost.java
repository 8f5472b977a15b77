// Stands for the Play services API client that issues a remote call (only its type picks the constructor).
package unnamed;

public interface ClientHost {
}
