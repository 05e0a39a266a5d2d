package hb.utils;

import java.util.Random;

/**
 * Random numbers in [0, bound).
 */
public final class RandomUtil {

    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    public static int nextInt(int bound) {
        return bound <= 0 ? 0 : RANDOM.nextInt(bound);
    }

    public static int randomInt(int bound) {
        return nextInt(bound);
    }

    /** A number from min to max, both included. */
    public static int randomInt(int min, int max) {
        if (max <= min) return min;
        return min + RANDOM.nextInt(max - min + 1);
    }
}
