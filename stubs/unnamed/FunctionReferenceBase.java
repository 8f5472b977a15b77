// Stands for kotlin.jvm.internal.FunctionReferenceImpl: a reference to a named function of a class.
package unnamed;

public abstract class FunctionReferenceBase {
    public final int arity;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;

    public FunctionReferenceBase(int arity, Class owner, String name, String signature, int flags) {
        this.arity = arity;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    @Override
    public String toString() {
        // Kotlin prints "constructor" for an <init> reference, but this stub always prints
        // "function" and the name.
        return "function " + name + " (Kotlin reflection is not available)";
    }
}
