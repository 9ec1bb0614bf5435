/*
 * Sends the user-info refresh broadcast within this app only.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.content.Intent;

import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.constants.CustomBroadcast;

/**
 * 应用内广播
 */
public class SendBroadcastUtils {

    private SendBroadcastUtils() {
    }

    /**
     * 通知各页面刷新登录用户的资料
     */
    public static void sendUserInfoBroadcast(Context context) {
        Intent intent = new Intent(CustomBroadcast.USER_INFO);
        // setPackage keeps delivery inside this app, and the permission argument limits receivers
        // to those holding it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent, CommonStrs.SIXRROOMS_PERMISSION);
    }
}
