// Stands for kotlin.jvm.internal.Ref.ObjectRef (a captured, reassignable local) under the name the app's files use.
package unnamed;

public final class ErrorWrapper {
    public Object value;
}
