// Stands for Kotlin's platform check of the Android SDK level: null off Android.
package unnamed;

public final class SdkInfo {
    public static final Integer SDK_INT = read();

    private static Integer read() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return value instanceof Integer && (Integer) value > 0 ? (Integer) value : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
