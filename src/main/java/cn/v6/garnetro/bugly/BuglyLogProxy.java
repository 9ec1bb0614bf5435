/*
 * Forwards an error tag and message to BuglyLog, but first asks BuglySwitcher with the
 * application-wide context, so the message is dropped whenever that switch reports off.
 */
package cn.v6.garnetro.bugly;

import cn.v6.garnetro.v6library.ContextHolder;

import com.tencent.bugly.crashreport.BuglyLog;

public class BuglyLogProxy {


    public static void e(String tag, String msg) {
        if (!BuglySwitcher.isOpen(ContextHolder.getContext())) {
            return;
        }

        BuglyLog.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
    }

}
