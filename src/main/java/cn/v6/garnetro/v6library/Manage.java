/*
 * Eager singleton whose exit does no work of its own; it hands the closing of screens to
 * ActivityManagerUtils.finishAll.
 */
package cn.v6.garnetro.v6library;

import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;

/**
 * 退出应用：关闭所有页面
 */
public class Manage {

    private static final Manage INSTANCE = new Manage();

    private Manage() {
    }

    public static Manage getInstance() {
        return INSTANCE;
    }

    public void exit() {
        ActivityManagerUtils.finishAll();
    }
}
