/*
 * Runs messages on the main looper, but only while its activity is alive and not finishing.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 账户与安全页的主线程 Handler: 只拿页面的弱引用, 页面关闭后到期的消息与任务不再执行
 */
public class AccountSecurityHandler extends Handler {

    private final WeakReference<Activity> activity;

    public AccountSecurityHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // dispatchMessage handles both messages and posted Runnables, so both are dropped once the
        // activity is collected or finishing.
        Activity target = activity.get();
        if (target == null || target.isFinishing()) {
            return;
        }
        super.dispatchMessage(msg);
    }
}
