/*
 * Tracks open activity H5 dialogs so they can be closed by event name. Building a proxy with a
 * dialog and its page URL registers it in one static list. closeEventForActivities walks that
 * list, drops entries whose dialog is gone or hidden, and dismisses the matching ones after
 * releasing the lock.
 */
package cn.v6.garnetro.popevent;

import android.app.Dialog;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 活动弹窗的关闭：打开着的活动 H5 弹窗以页面地址登记在这里（弱引用，弹窗关掉后自然失效）；
 * H5 的 close 命令或广告位取消弹窗时，按事件名关闭对应的弹窗。
 * 关闭类型 "1"（关闭所有界面）关闭全部登记的弹窗，其他类型关闭页面地址里带有该事件名的弹窗。
 */
public class CloseActivitiesProxy {

    private static final String TAG = "CloseActivitiesProxy";
    /**
     * Shared by every instance and by every thread, so each access synchronizes on the list
     * itself.
     */
    private static final List<CloseActivitiesProxy> OPEN_POPS = new ArrayList<>();

    private WeakReference<Dialog> dialogRef;
    private String url;

    /**
     * Registers nothing. It exists only so callers can invoke closeEventForActivities.
     */
    public CloseActivitiesProxy() {
    }

    /**
     * Registers itself at construction. The entry stays in the list until a close pass finds its
     * dialog collected, hidden or matched.
     */
    public CloseActivitiesProxy(Dialog dialog, String url) {
        this.dialogRef = new WeakReference<>(dialog);
        this.url = url;
        synchronized (OPEN_POPS) {
            OPEN_POPS.add(this);
        }
    }

    /**
     * Example: with closeType "2" and eventName "lottery", a dialog showing ".../lottery.html" is
     * dismissed, and one showing ".../sign.html" is kept. With closeType "1", every showing dialog
     * is dismissed whatever the event name. An empty eventName matches nothing unless the type is
     * "1".
     */
    public void closeEventForActivities(String eventName, String closeType) {
        LogUtils.dToFile(TAG, "closeEventForActivities--->eventName==" + eventName + ", closeType==" + closeType);
        List<Dialog> toClose = new ArrayList<>();
        synchronized (OPEN_POPS) {
            Iterator<CloseActivitiesProxy> iterator = OPEN_POPS.iterator();
            while (iterator.hasNext()) {
                CloseActivitiesProxy proxy = iterator.next();
                Dialog dialog = proxy.dialogRef.get();
                // Entries whose dialog was collected or is no longer showing are pruned here, so
                // the list does not grow with stale proxies.
                if (dialog == null || !dialog.isShowing()) {
                    iterator.remove();
                } else if ("1".equals(closeType)
                        || (!TextUtils.isEmpty(eventName) && proxy.url != null && proxy.url.contains(eventName))) {
                    iterator.remove();
                    toClose.add(dialog);
                }
            }
        }
        // Dismissal happens outside the synchronized block, so dialog dismiss callbacks never run
        // while the list is locked.
        for (Dialog dialog : toClose) {
            dialog.dismiss();
        }
    }
}
