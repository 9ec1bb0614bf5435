/*
 * Plain stand-in for the floating small window that keeps a room's player running over other screens
 * (a renderer over a system overlay): no window is drawn. It keeps whether the window is shown, for the
 * hall and the video room that open and close it.
 */
package cn.v6.smallwindow;

import android.app.Activity;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 直播间的悬浮小窗：大厅初始化，有悬浮窗权限时显示，没有权限时释放小窗里的播放器
 */
public class FloatSmallWindowManager {

    private static final String TAG = "FloatSmallWindowManager";
    private static final FloatSmallWindowManager INSTANCE = new FloatSmallWindowManager();

    /** 小窗是否正在显示 */
    public boolean isFloatViewVisible;
    private WeakReference<Activity> host;

    public static FloatSmallWindowManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        host = new WeakReference<>(activity);
    }

    public void showFloatView() {
        isFloatViewVisible = host != null && host.get() != null;
        LogUtils.d(TAG, "showFloatView " + isFloatViewVisible);
    }

    public void closeFloatView() {
        isFloatViewVisible = false;
    }

    /**
     * 不能显示小窗时，小窗里的播放器也不再需要
     */
    public void releaseV6Player() {
        closeFloatView();
    }
}
