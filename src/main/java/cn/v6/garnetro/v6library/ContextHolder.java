package cn.v6.garnetro.v6library;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 持有应用的 Context，由 Application 在 onCreate 时交给它
 */
public class ContextHolder {

    private static Context sContext;

    private ContextHolder() {
    }

    /**
     * Application 启动时调用
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static ARouter getRouter() {
        return ARouter.getInstance();
    }
}
