/*
 * Native player event sink for VoicePlayer. A successful RTMP pull becomes onStart and a failed
 * pull becomes onFail. Both are delivered through the player's handler with the current voice id.
 * All other events and setter callbacks are ignored.
 */
package cn.v6.voicechat.utils;

import cn.v6.garnetro.avsolution.common.IAVSolution;
import cn.v6.garnetro.avsolution.common.ResultCode;

/**
 * 播放器的事件：拉流成功时告诉监听开始播放，失败时告诉监听失败。
 */
final class AVSolutionCallback implements IAVSolution {

    private final VoicePlayer player;

    AVSolutionCallback(VoicePlayer player) {
        this.player = player;
    }

    @Override
    public void postEventFromNative(int msg, int arg1, int arg2, int arg3, String strMsg1, String strMsg2,
                                    String strMsg3, String strMsg4, Object obj) {
        if (msg == ResultCode.SUCC_TYPE_RTMP_PULL) {
            // The native event is moved onto the handler's thread before the listener is touched.
            player.handler.post(() -> {
                // The listener is read when the posted task runs, not when the event arrived, so a
                // listener cleared in between is not called.
                if (player.listener != null) {
                    player.listener.onStart(player.currentVoiceId);
                }
            });
        } else if (msg == ResultCode.ERROR_TYPE_RTMP_PULL) {
            // Uses the same failure path as a failed download.
            player.postListenerCallback();
        }
    }

    @Override
    public void setUDP(String udp) {
    }

    @Override
    public void setDebugDate(String date) {
    }

    @Override
    public void setDebug(String s) {
    }

    @Override
    public void setDeviceId(String deviceId) {
    }

    @Override
    public void closeAVSolutionComplete() {
    }
}
