package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.ui.phone.LiveRoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.routers.NoInstanceException;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.routers.VoiceModuleable;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

/**
 * Builds and starts intents for the live room, performance rooms and event pages. Both room
 * activities receive the ids under the keys "rid" and "ruid".
 */
public class IntentUtils {

    /**
     * 跳转到直播间，语音连麦已接通时只提示
     *
     * @param activity
     */
    public static void gotoLiveRoomWithTip(Activity activity) {
        // When not logged in, only the login dialog is shown and nothing is opened.
        if (!UserInfoUtils.isLogin()) {
            HandleErrorUtils.showLoginDialog(activity);
        } else {
            // While a voice call is connected, the user gets a toast instead of the live room.
            if (!isVoiceCallConnected()) {
                Intent intent = new Intent();
                intent.setClass(ContextHolder.getContext(), LiveRoomActivity.class);
                // Both ids come from the logged-in user's own bean.
                intent.putExtra("rid", UserInfoUtils.getUserBean().getRid());
                intent.putExtra("ruid", UserInfoUtils.getUserBean().getId());
                activity.startActivity(intent);


            } else {
                ToastUtils.showToast(ContextHolder.getContext().getString(R.string.tip_voicecalls_is_onnect));
            }
        }
    }

    /**
     * 跳转到演艺房间
     *
     * @param activity
     */
    public static void gotoRoomWithTip(Activity activity, String rid, String ruid, SimpleRoomBean simpleRoomBean) {
        activity.startActivity(buildRoomIntent(rid, ruid, simpleRoomBean));
    }

    public static void gotoRoomForResultWithTip(Activity activity, String rid, String ruid, SimpleRoomBean simpleRoomBean, int requestCode) {
        activity.startActivityForResult(buildRoomIntent(rid, ruid, simpleRoomBean), requestCode);
    }

    private static Intent buildRoomIntent(String rid, String ruid, SimpleRoomBean simpleRoomBean) {

        Intent intent = new Intent();
        intent.setClass(ContextHolder.getContext(), RoomActivity.class);
        // "simple_room" is added only for a non-null bean. rid and ruid are always put, even when
        // null.
        if (simpleRoomBean != null) {
            intent.putExtra("simple_room", simpleRoomBean);
        }

        intent.putExtra("rid", rid);
        intent.putExtra("ruid", ruid);
        return intent;
    }

    /**
     * 判断语音是否已经连接上
     *
     * @return
     */
    private static boolean isVoiceCallConnected() {
        boolean voiceCallsConnect = true;
        try {
            // A missing voice module counts as not connected, so navigation goes ahead. Other
            // exceptions are not caught here.
            VoiceModuleable voiceModuleable = (VoiceModuleable) Routers.getModuleInstance("cn.v6.voicechat.InitVoiceManager", null);
            voiceCallsConnect = voiceModuleable.isVoiceCallsConnect();
        } catch (NoInstanceException e) {
            e.printStackTrace();
            voiceCallsConnect = false;
        }
        return voiceCallsConnect;
    }

    /**
     * 跳转到活动页面
     *
     * @param eventUrlFrom 来源
     **/
    public static void gotoEvent(Activity context, String eventUrl, String eventUrlFrom) {
        Intent intent = new Intent();
        // Implicit intent resolved by action. Note the keys "eventurl" and "eventUrlFrom" differ
        // in case.
        intent.setAction(Routers.Action.ACTION_EVENT_ACTIVITY);
        Bundle bundle = new Bundle();
        bundle.putString("eventurl",eventUrl);
        bundle.putString("eventUrlFrom",eventUrlFrom);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


}
