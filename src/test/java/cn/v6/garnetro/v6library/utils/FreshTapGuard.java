package cn.v6.garnetro.v6library.utils;

import java.lang.reflect.Field;

/**
 * Tests: the double-click guard as the app's start has it. Robolectric starts the uptime clock anew
 * for each test while the guard's last tap, a static, stays from an earlier test, so that a tap of
 * this test can fall within 500 ms of it.
 */
public final class FreshTapGuard {

    private FreshTapGuard() {
    }

    public static void reset() {
        try {
            Field interval = FastDoubleClickUtil.class.getDeclaredField("DOUBLE_CLICK_INTERVAL");
            Field last = FastDoubleClickUtil.class.getDeclaredField("sLastClickTime");
            interval.setAccessible(true);
            last.setAccessible(true);
            last.setLong(null, -interval.getLong(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
