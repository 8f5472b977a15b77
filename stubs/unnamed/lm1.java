// Stands for a Play services FIDO byte string (hidden name; i() gives its bytes).
package unnamed;

public abstract class lm1 {
    public abstract byte[] i();
}
