/*
 * Value key pairing a class with an allow-null flag; two keys are equal only when both parts
 * match.
 */
package unnamed;

public final class TypeFlagKey {

    public final Class mClass;
    public final boolean mAllowNull;


    public TypeFlagKey(Class mClass, boolean mAllowNull) {
        this.mClass = mClass;
        this.mAllowNull = mAllowNull;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof TypeFlagKey) {
            TypeFlagKey typeFlagKey = (TypeFlagKey) object;
            return typeFlagKey.mClass.equals(this.mClass) && typeFlagKey.mAllowNull == this.mAllowNull;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the class hash with 1000003 and XORs in the Boolean hash, 1231 for true and 1237
        // for false.
        return (this.mClass.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(this.mAllowNull).hashCode();
    }

}
