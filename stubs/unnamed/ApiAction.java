// Stands for androidx.credentials' DomError: a named error kind.
package unnamed;

public class ApiAction {
    public final String name;

    public ApiAction(String name) {
        this.name = name;
    }
}
