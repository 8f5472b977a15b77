/*
 * Creates an instance through the class's no-argument declared constructor and casts it to
 * Component. A missing constructor, an abstract class or an inaccessible constructor, such as a
 * private one, is passed to Logger3.q and yields null. Any other failure propagates unchanged.
 */
package unnamed;

public abstract class ReflectionFactory {
    public static Component newInstance2(Class cls) {
        try {
            try {
                Object newInstance = cls.getDeclaredConstructor(null).newInstance(null);
                newInstance.getClass();
                return (Component) newInstance;
            } catch (NoSuchMethodException t) {
                Logger3.q("Cannot create an instance of ", cls, t);
                return null;
            } catch (InstantiationException t2) {
                Logger3.q("Cannot create an instance of ", cls, t2);
                return null;
            } catch (IllegalAccessException t3) {
                Logger3.q("Cannot create an instance of ", cls, t3);
                return null;
            }
        } catch (Throwable undeclared) {
            // Catches what the inner handlers let through, such as InvocationTargetException from
            // a throwing constructor or ClassCastException when the instance is not a Component.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows other checked exceptions (e.g. InvocationTargetException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
