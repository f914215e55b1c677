package unnamed;

import kotlin.random.Random;

/**
 * Kotlin's default random source (Random.Default) under the names the reels call.
 */
public final class RandomSource {
    public static final Companion companion = new Companion();
    public static final RandomSource instance = new RandomSource();

    private RandomSource() {
    }

    /** A random int from {@code from} (inclusive) to {@code until} (exclusive). */
    public int nextInt(int from, int until) {
        return Random.Default.nextInt(from, until);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
