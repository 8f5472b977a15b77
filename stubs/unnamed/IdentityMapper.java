// Stands for Guava's identity functions: IDENTITY gives its input, INSTANCE unwraps a future of a future.
package unnamed;

public final class IdentityMapper {
    public static final Function IDENTITY = input -> input;
    public static final AsyncFunction INSTANCE = input -> (ListenableFuture) input;

    private IdentityMapper() {
    }
}
