/*
 * Task that returns a random int from 65536 up to 2147483647: nextInt(2147418112) gives 0 through
 * 2147418111, and adding 65536 shifts that range up.
 */
package unnamed;

public final class RandomPortSupplier extends IntSupplierBase implements Task {

    public static final RandomPortSupplier DEFAULT = new RandomPortSupplier(0);

    @Override
    public final Object invoke() {
        DefaultSentinel sentinel = ConstantSpec.sentinel;
        return ConstantSpec.clock.random().nextInt(2147418112) + 65536;
    }

    public RandomPortSupplier(int i) {
        super(i);
    }
}
