package unnamed;

public final class FidoDefaults {
    public static final BooleanFlag DISABLED_FLAG;

    static {
        // Reading these fields forces their classes to initialize first.
        int hash = ImmutableSet2.EMPTY_HASH;
        Object[] elements = SharedArrays.ELEMENTS;
        new TaggedLogger("FIDO");
        // The flag wraps FALSE, so it reads as disabled.
        DISABLED_FLAG = new BooleanFlag(Boolean.FALSE);
    }
}
