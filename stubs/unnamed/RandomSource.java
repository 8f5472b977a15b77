// Stand-in for kotlin.random's default platform random (Random.Default's implementation): getImpl is the java.util.Random it draws from.
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomSource {
    public static final RandomSource defaultRandom = new RandomSource();

    public Random getImpl() {
        return ThreadLocalRandom.current();
    }
}
