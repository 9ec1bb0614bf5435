package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * Stand-in for the Zego LiveRoom SDK's login result callback (written for this program).
 */
public interface IZegoLoginCompletionCallback {
    /**
     * @param errorCode 0 when the room was joined
     * @param streams   the streams being published in the room
     */
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streams);
}
