/*
 * Static holder of the application context, plus a shortcut to the ARouter singleton. getContext
 * returns null until init has run.
 */
package cn.v6.garnetro.v6library;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;

/**
 * 持有应用的 Context，由 Application 在 onCreate 时交给它；同时开始记录页面（ActivityManagerUtils）
 */
public class ContextHolder {

    private static Context sContext;

    private ContextHolder() {
    }

    /**
     * Application 启动时调用
     */
    public static void init(Context context) {
        // When getApplicationContext yields null, the passed context itself is kept.
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        // Page tracking is registered only when the kept context is an Application.
        if (sContext instanceof Application) {
            ActivityManagerUtils.register((Application) sContext);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static ARouter getRouter() {
        return ARouter.getInstance();
    }
}
