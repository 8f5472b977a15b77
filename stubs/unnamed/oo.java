// Stands for kotlin.UNINITIALIZED_VALUE (the marker of a lazy value not yet computed) under its hidden name.
package unnamed;

public final class oo {
    public static final oo d = new oo();

    private oo() {}
}
