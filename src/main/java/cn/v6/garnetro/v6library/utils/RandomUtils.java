/*
 * Draws uniformly distributed integers from an inclusive range using one shared Random.
 */
package cn.v6.garnetro.v6library.utils;

import java.util.Random;

/**
 * 随机数
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    /**
     * [min, max] 内的随机整数
     */
    public static int getLimitRandom(int min, int max) {
        // An empty or one-value range returns min, e.g. min 5 and max 2 gives 5.
        if (max <= min) {
            return min;
        }
        // The bound is the number of values in the range: min 3 and max 5 gives 3 + nextInt(3), so
        // 3, 4 or 5.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
