/*
 * Fronts one IZegoState chosen by the type given to the constructor; only VOICE_TYPE_ALL_AUDIOLIVE
 * builds a ZegoVoiceState and hands it the listener. Each method checks for the state, and for the
 * room ID where one is needed, before delegating. With no state, the getters return false or 0.0f,
 * and sendErrorCode does nothing because it forwards codes only to the state. AudioRoomControl
 * calls it for login, logout, publish and play.
 */
package com.zego.audioroom.session;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 控制中心
 *
 */

public class SessionControl {
    private final String TAG = SessionControl.class.getName();
    private IZegoState mState;

    /**
     * 语音直播
     */
    public static final int VOICE_TYPE_ALL_AUDIOLIVE = 0;

    public SessionControl(int type, IZegoVoiceListener zegoListener){
        switch (type){
            case VOICE_TYPE_ALL_AUDIOLIVE:
                mState = new ZegoVoiceState();
                mState.setZegoVoiceListener(zegoListener);
                break;
            default:
                sendErrorCode(SessionCode.CODE_STATE_ERROR);
                break;
        }
    }

    /**
     * 登陆房间
     */
    public void loginRoom(String roomId){
        if(mState == null){
            LogUtils.e(TAG, "loginRoom : mState is NULL");
            sendErrorCode(SessionCode.CODE_STATE_ERROR);
        }else if (TextUtils.isEmpty(roomId)) {
            LogUtils.e(TAG, "loginRoom : roomID is NULL");
            sendErrorCode(SessionCode.CODE_ROOMID_NULL);
        }else {
            mState.loginRoom(roomId);
        }
    }


    /**
     * 退出房间
     */
    public void logoutRoom() {
        if(mState == null){
            LogUtils.d(TAG, "logoutRoom : mState is NULL");
        }else {
            // Publishing stops before the room is left.
            requestJoinLive(false,null);
            mState.logoutRoom();
        }

    }

    /**
     * 发言
     */
    public void requestJoinLive(boolean request, String url) {
        LogUtils.d(TAG, "requestJoinLive : "+request +"  "+ url);
        if(mState == null){
            sendErrorCode(SessionCode.CODE_STATE_ERROR);
        }else
            mState.requestJoinLive(request,url);
    }


    /**
     * 播放其他用户流进行直播
     */
    public boolean playStream( boolean request, String url) {
        boolean isPlay = false;
        if(mState == null){
            sendErrorCode(SessionCode.CODE_STATE_ERROR);
        }else if(!mState.getPublishState() || !request){
            // Always plays in the audience role.
            isPlay = mState.playStream(SessionCode.CODE_PLAY_AUDIENCE,request,url);
        }
        return isPlay;
    }


    /**
     * 发送错误码
     */
    private void sendErrorCode(int errorCode) {
        // Codes go to the state, which holds the listener; without a state they are dropped.
        if(mState != null){
            mState.sendErrorCode(errorCode);
        }

    }

    /**
     * 禁麦
     */
    public void enableMic(boolean enable) {
        if(mState != null){
            mState.enableMic(enable);
        }
    }

    /**
     * 判断返回用户是否在直播
     */
    public boolean getPublishState() {
        if(mState == null){
            return false;
        }
        return mState.getPublishState();
    }

    /**
     * 获取声音的分贝数
     */
    public float getCaptureSoundLevel() {
        if (mState == null) {
            return 0.0f;
        }
        return mState.getCaptureSoundLevel();
    }

    public void enableModule(boolean enable,int module) {
        if(mState != null){
            mState.enableModule(enable,module);

        }
    }
}
