// Stands for kotlin.random.Random (a() is nextInt()); clock: platform source (random, now), d: default random, sentinel: Random.Default.
package unnamed;

import kotlin.random.Random;

public abstract class ConstantSpec {
    public static final Platform clock = new Platform();
    public static final ConstantSpec d = new ConstantSpec(0) {
        @Override
        public int a() {
            return clock.random().nextInt();
        }
    };
    public static final DefaultSentinel sentinel = new DefaultSentinel();

    public ConstantSpec(int unused) {
    }

    public abstract int a();

    public int b() {
        return a();
    }

    // Stands for Kotlin's PlatformImplementations.
    public static final class Platform {
        public Random random() {
            return Random.Default;
        }

        /** The current wall-clock time in milliseconds. */
        public long now() {
            return System.currentTimeMillis();
        }
    }
}
