// Stand-in for androidx.core.graphics.TypefaceCompat: the typeface factory of this platform level.
package unnamed;

public final class TypefaceFactory {
    public static final TypefaceFactoryBase IMPL = new TypefaceCompatApi29Impl();

    private TypefaceFactory() {
    }
}
