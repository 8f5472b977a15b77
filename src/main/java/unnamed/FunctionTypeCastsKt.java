/*
 * Checks at run time that an object is a function value of a given arity and otherwise throws a
 * ClassCastException naming the expected FunctionN type. isFunctionOfArity reads the arity from
 * FunctionBase when the object provides it. Otherwise it infers the arity from the function
 * interface the object implements.
 */
package unnamed;

public abstract class FunctionTypeCastsKt {
    public static final BundleHolder RESUME_TOKEN = new BundleHolder(16, "RESUME_TOKEN");

    /**
     * Null always passes. A non-null object of the wrong arity reaches throwClassCast, which
     * always throws, so the statement after it never runs.
     */
    public static final void checkFunctionType(int arity, Object obj) {
        if (obj != null && !FunctionTypeCastsKt.isFunctionOfArity(arity, obj)) {
            FunctionTypeCastsKt.throwClassCast("kotlin.jvm.functions.Function" + arity, obj);
            throw null;
        }
    }

    public static final boolean isFunctionOfArity(int arity, Object obj) {
        if (!(obj instanceof kotlin.Function)) return false;
        // If no known type matches, the value stays -1, so such an object fails every check for an
        // arity of 0 or more.
        int i = -1;
        if (obj instanceof kotlin.jvm.internal.FunctionBase) {
            i = ((kotlin.jvm.internal.FunctionBase)obj).getArity();
        } else if (obj instanceof Task) {
            i = 0;
        } else if (obj instanceof Callback) {
            i = 1;
        } else if (obj instanceof BinaryFunction) {
            i = 2;
        } else if (obj instanceof kotlin.jvm.functions.Function3) {
            i = 3;
        }
        return i == arity;
    }

    public static final void throwClassCast(String typeName, Object obj) {
        // A null object is reported with the text "null" in the message.
        String className = obj == null ? "null" : obj.getClass().getName();
        ClassCastException thr = new ClassCastException(className + " cannot be cast to " + typeName);
        ColorMath.trimStackTrace(thr, FunctionTypeCastsKt.class.getName());
        throw thr;
    }
}
