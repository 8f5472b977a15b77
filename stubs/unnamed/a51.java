// Stands for Guava's ImmutableSet in an obfuscated shaded copy (copyIntoArray named a).
package unnamed;

public abstract class a51 extends ImmutableSetBase {
    public a51(int unused) {
        super(unused);
    }

    public abstract int a(Object[] dst);

    @Override
    public int copyIntoArray(Object[] dst) {
        return a(dst);
    }
}
