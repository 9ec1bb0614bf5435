/*
 * Decides what happens once camera and recording permission is granted for an invited mic-up. It
 * either sends the start request and notifies the manager's click listener, or shows the paid
 * confirmation dialog. Denial does nothing.
 */
package cn.v6.multivideo.manager;

import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 权限控制监听
 */
public class MicPermissionListener implements PermissionManager.PermissionListener {

    public final InviteDialogListener listener;

    public MicPermissionListener(InviteDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        RoomActivityBusinessable businessable = MultiWatcherDialogManger.getBusinessableFrom(listener.manager);
        // Only a room whose video template is "0" goes through the charge and sex checks. Any
        // other template sends the start request at once.
        if (businessable != null && "0".equals(businessable.getWrapRoomInfo().getVideo_template())) {
            // A bean whose charge flag is "1" starts right away. Each start path sends the request
            // first and then triggers the click listener.
            if ("1".equals(listener.bean.getIsCharge())) {
                MultiWatcherDialogManger.getSocketFrom(listener.manager).requestMultiLoveStart(listener.bean.getIsInvitation());
                MultiWatcherDialogManger.triggerGetMic(listener.manager);
            } else {
                int videoLoveSex = UserInfoUtils.getUserBean().getVideoLoveSex();
                // A video-love sex of 2 also skips the confirmation. Any other value opens the
                // paid confirm dialog, and no request is sent yet.
                if (2 == videoLoveSex) {
                    MultiWatcherDialogManger.getSocketFrom(listener.manager).requestMultiLoveStart(listener.bean.getIsInvitation());
                    MultiWatcherDialogManger.triggerGetMic(listener.manager);
                } else {
                    //需要二次确认
                    MultiWatcherDialogManger.showPaidCallConfirmFrom(listener.manager, listener.bean);
                }
            }

        } else {
            MultiWatcherDialogManger.getSocketFrom(listener.manager).requestMultiLoveStart(listener.bean.getIsInvitation());
            MultiWatcherDialogManger.triggerGetMic(listener.manager);
        }
    }

    @Override
    public void onDenied() {

    }
}
