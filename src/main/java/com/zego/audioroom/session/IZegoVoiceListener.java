/*
 * Callbacks the session state reports to AudioRoomControl: login result, errors, publish and play
 * updates.
 */
package com.zego.audioroom.session;

/**
 * 语音直播回调接口
 *
 */
public interface IZegoVoiceListener {

    void onLoginCompletionSess(int stateCode);

    void onError(int errorCode);

    void onPublishStateUpdate(int stateCode);

    void onPlayStateUpdate(int stateCode, String streamId);

    void onPublishState(boolean isRun);

}
