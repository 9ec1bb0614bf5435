/*
 * A null collection counts the same as an empty one, so callers need no separate null check.
 */
package cn.v6.garnetro.v6library.utils;

import java.util.Collection;

/**
 * 集合判空
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
