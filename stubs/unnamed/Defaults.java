// Stand-in for androidx.lifecycle.viewmodel.CreationExtras.Empty: creation extras with no values.
package unnamed;

public final class Defaults extends ConfigDefaults {
    public static final Defaults EMPTY = new Defaults();

    private Defaults() {
    }
}
