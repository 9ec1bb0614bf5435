/*
 * Handles the mic-up button of an invitation dialog: if the manager can supply a room socket, it
 * asks for camera and recording permission and hands the result to a MicPermissionListener. That
 * listener reads the manager, activity and bean kept here. Watch clicks do nothing.
 */
package cn.v6.multivideo.manager;

import android.app.Activity;

import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.dialog.BaseWatchDialog;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.garnetro.v6library.permission.PermissionManager;

//邀请弹框的上麦处理
public class InviteDialogListener implements BaseWatchDialog.OnReceiveMsgDialogListener {

    public final MultiWatcherDialogManger manager;
    public final Activity activity;
    public final MultiMatchUserBean bean;

    public InviteDialogListener(MultiWatcherDialogManger manager, Activity activity, MultiMatchUserBean bean) {
        this.manager = manager;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onMicMultiVideo() {
        MultiVideoSocket multiVideoSocket = MultiWatcherDialogManger.getSocketFrom(manager);
        // No permission prompt appears without a chat socket, because every granted path sends its
        // start request through that socket.
        if (multiVideoSocket != null) {
            PermissionManager.checkCameraAndRecordPermission(activity,
                    new MicPermissionListener(this));
        }
    }

    @Override
    public void onWatchMultiVideo(int watchType, boolean isSingle, boolean onMic) {

    }

}
