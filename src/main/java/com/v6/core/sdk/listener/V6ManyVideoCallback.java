/*
 * Events are tied to a channel by its string. Login and stream changes carry arrays of
 * ZegoStreamInfo, while publish and mix results carry only an int.
 */
package com.v6.core.sdk.listener;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * 多人视频连麦引擎的回调: 登录频道、收到首帧、流变化、拉流/推流/混流的结果(0 为成功)
 */
public interface V6ManyVideoCallback {

    void onDisplayLog(String tag, String msg);

    void onLoginComplete(String channel, ZegoStreamInfo[] infos);

    void onRecvFirstVideo(String channel);

    void onStreamChange(String channel, int state, ZegoStreamInfo[] streamList);

    void onStreamPlayed(String channel, int event);

    void onStreamPublished(int event);

    void onStreamMixed(int result);
}
