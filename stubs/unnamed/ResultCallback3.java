// Stand-in for androidx.lifecycle.Observer: told each new value of an ObservableState.
package unnamed;

public interface ResultCallback3 {
    void onResult(Object value);
}
