// Stands for the state a view's context helper is made with (only its type picks the constructor).
package unnamed;

public interface ViewState {
}
