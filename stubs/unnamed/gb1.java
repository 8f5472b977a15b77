// Stands for Guava's ImmutableList in an obfuscated shaded copy (copyIntoArray named a).
package unnamed;

public abstract class gb1 extends ImmutableList {
    public gb1(int unused) {
        super(unused);
    }

    public int a(Object[] dst) {
        return copyIntoArray(dst);
    }
}
