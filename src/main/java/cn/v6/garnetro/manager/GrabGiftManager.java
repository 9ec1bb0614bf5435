/*
 * Shows a dialog saying a gift-grab event is running, at most one at a time, and only while the
 * activity is not finishing. When the event ends, that dialog is closed and a separate dialog says
 * it has ended. cancelRequest() closes the running-event dialog without showing anything new.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.app.Dialog;

import cn.v6.garnetro.bean.GrabGiftEventBean;
import cn.v6.garnetro.v6library.utils.DialogUtils;

/**
 * 房间的抢礼物活动: 开始时 (或进房时已在进行) 提示活动进行中, 结束时收起提示并告知结束
 */
public class GrabGiftManager {

    private final Activity activity;
    private Dialog grabGiftDialog;

    public GrabGiftManager(Activity activity) {
        this.activity = activity;
    }

    /** 进房时房间已有进行中的活动 */
    public void getRunningEvent() {
        // No event details are known on room entry, so an empty bean is passed.
        // showGrabGiftDialog() does not read it.
        showGrabGiftDialog(new GrabGiftEventBean());
    }

    public void showGrabGiftDialog(GrabGiftEventBean bean) {
        // Skipped while the activity is finishing, or while a running-event dialog is already up,
        // so dialogs do not stack.
        if (!isActive() || (grabGiftDialog != null && grabGiftDialog.isShowing())) {
            return;
        }
        grabGiftDialog = new DialogUtils(activity).createDiaglog("抢礼物活动进行中, 快去送礼抢礼物吧");
        grabGiftDialog.show();
    }

    public void showResult(GrabGiftEventBean bean) {
        if (grabGiftDialog != null && grabGiftDialog.isShowing()) {
            grabGiftDialog.dismiss();
        }
        // Clearing the field lets the next event start show a new dialog.
        grabGiftDialog = null;
        if (isActive()) {
            // This end notice is not stored in a field, so cancelRequest() does not close it.
            new DialogUtils(activity).createDiaglog("抢礼物活动已结束").show();
        }
    }

    /**
     * 房间页结束: 收起活动的提示
     */
    public void cancelRequest() {
        if (grabGiftDialog != null && grabGiftDialog.isShowing()) {
            grabGiftDialog.dismiss();
        }
        grabGiftDialog = null;
    }

    private boolean isActive() {
        return activity != null && !activity.isFinishing();
    }
}
