/*
 * Wraps three Bugly CrashReport calls: setup, user id and posting caught exceptions. Each is
 * guarded by BuglySwitcher, so nothing reaches the SDK while it reports off. initCrashReport
 * checks the context it receives, and the other two check the one from ContextHolder.
 */
package cn.v6.garnetro.bugly;

import android.content.Context;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashReportProxy {


    public static void initCrashReport(Context context, CrashReport.UserStrategy userStrategy) {
        if (!BuglySwitcher.isOpen(context)) {
            return;
        }
        // The app id is read from package config, and true is Bugly's debug flag.
        CrashReport.initCrashReport(context, PackageConfigUtils.getBuglyAppId(), true, userStrategy);
    }

    public static void setUserId(String rid) {
        if (!BuglySwitcher.isOpen(ContextHolder.getContext())) {
            return;
        }
        CrashReport.setUserId(rid);
    }

    public static void postCatchedException(Throwable e) {
        if (!BuglySwitcher.isOpen(ContextHolder.getContext())) {
            return;
        }
        CrashReport.postCatchedException(e);
    }

}
