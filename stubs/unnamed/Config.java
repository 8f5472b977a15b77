// Stands for kotlinx.coroutines.internal.FastServiceLoaderKt, which MainDispatcherLoader reads only to have it loaded first.
package unnamed;

public final class Config {
    public static final int value = 0;

    private Config() {
    }
}
