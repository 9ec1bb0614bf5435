/*
 * Abstract operations a voice-session state must provide. SessionControl holds one, built as
 * ZegoVoiceState, and forwards its calls to it after null and argument checks.
 */
package com.zego.audioroom.session;

/**
 * 即构SDK对外接口基类
 *
 */
public abstract class IZegoState {

    /**
     * 加入对应房间
     */
    public abstract void loginRoom(String roomId);

    /**
     * 退出房间
     */
    public abstract void logoutRoom();

    /**
     * 发送错误码
     */
    public abstract void sendErrorCode(int errCode);

    /**
     * 发言
     */
    public abstract boolean requestJoinLive(boolean request, String url);

    /**
     * 播放其他用户流进行语音直播
     */
    public abstract boolean playStream( int audioState, boolean request, String url);

    /**
     * 设置语音回调
     */
    public abstract void setZegoVoiceListener(IZegoVoiceListener zegoVoiceListener);

    /**
     * 禁麦
     */
    public abstract void enableMic(boolean enable);

    /**
     * 判断返回用户是否在直播
     */
    public abstract boolean getPublishState();

    /**
     * 获取声音的分贝数
     */
    public abstract float getCaptureSoundLevel();

    /**
     * AudioRoomControl pauses and resumes the session through this with module value 12.
     */
    public abstract void enableModule(boolean enable, int module);
}
