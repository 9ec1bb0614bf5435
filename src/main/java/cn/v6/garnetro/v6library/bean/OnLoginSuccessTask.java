/*
 * Holds a url and a weak handle to the Activity that should open it, so a pending task does not
 * keep that Activity from being garbage-collected.
 */
package cn.v6.garnetro.v6library.bean;

import android.app.Activity;

import java.lang.ref.WeakReference;

import cn.v6.garnetro.v6library.utils.IntentUtils;

/**
 * 登录成功后要打开的页面: url 为 H5 地址, 在发起登录的页面中打开
 */
public class OnLoginSuccessTask {

    private final String url;
    private final WeakReference<Activity> activity;

    public OnLoginSuccessTask(String url, Activity activity) {
        this.url = url;
        this.activity = new WeakReference<>(activity);
    }

    public String getUrl() {
        return url;
    }

    /**
     * May return null once the Activity has been collected.
     */
    public Activity getActivity() {
        return activity.get();
    }

    /**
     * 打开 url; 发起的页面已关闭时不做任何事
     */
    public void run() {
        // The reference is read once into act, so the null check, the finishing check and
        // gotoEvent all use the same object.
        Activity act = activity.get();
        if (act == null || act.isFinishing()) {
            return;
        }
        IntentUtils.gotoEvent(act, url);
    }
}
