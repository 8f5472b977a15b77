// Stands for kotlin.Lazy under its hidden name.
package unnamed;

public interface uz {
    Object getValue();
}
