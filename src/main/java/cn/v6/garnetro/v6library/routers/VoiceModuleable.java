/*
 * Contract the voice chat module exposes to the host app: lifecycle calls taking a Context, call
 * state, and a live-connection flag.
 */
package cn.v6.garnetro.v6library.routers;

import android.content.Context;

/**
 * 语音陪聊模块对主程序提供的接口
 */
public interface VoiceModuleable {

    void init(Context context);

    void destroy(Context context);

    /**
     * 语音通话是否已接通
     */
    boolean isVoiceCallsConnect();

    boolean getLiveConnectionStatus();

    void setLiveConnectionStatus(boolean isConnected);
}
