package unnamed;

public abstract class HashUtils {
    /**
     * Murmur3 mixing step for a single {@code int} value.
     *
     * @param k the input value
     * @return the scrambled value
     */
    public static int murmurScramble(int k) {
        // Multiply, rotate left 15 bits, multiply again; products wrap modulo 2^32.
        return Integer.rotateLeft(k * 0xCC9E2D51, 15) * 0x1B873593;
    }
}
