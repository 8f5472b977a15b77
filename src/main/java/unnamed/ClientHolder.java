/*
 * Process-wide singleton holding one ConstantSupplier2 client built from FidoDefaults when the
 * class loads.
 */
package unnamed;

public final class ClientHolder {
    public static final ClientHolder INSTANCE = new ClientHolder();
    public final ConstantSupplier2 client = new ConstantSupplier2(new FidoDefaults());

    public ClientHolder() {
    }
}
