/*
 * Implements IZegoState on the Zego SDK's shared ZegoLiveRoom: it logs in to rooms, publishes the
 * user's own stream, plays other users' streams and switches the mic and speaker. Results reach
 * the listener from setZegoVoiceListener as session codes. mPublishing records whether publishing
 * started, and both leaving the mic and getPublishState rely on it.
 */
package com.zego.audioroom.session;

import cn.v6.garnetro.v6library.utils.LogUtils;

import com.zego.audioroom.ZegoApiManager;
import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * 语音直播：通过即构 SDK 登录房间、发布本人的声音流（上麦发言）、播放房间里其他人的流，
 * 结果交给语音回调。
 */
public class ZegoVoiceState extends IZegoState {

    private static final String TAG = ZegoVoiceState.class.getSimpleName();
    /**
     * 以观众身份登录，上麦后再发布
     */
    private static final int ROLE_AUDIENCE = 2;

    private final ZegoLiveRoom mLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
    private IZegoVoiceListener mListener;
    private boolean mPublishing;

    @Override
    public void loginRoom(String roomId) {
        // The callback maps error code 0 to login success and any other code to a login error; the
        // stream list is not used.
        boolean started = mLiveRoom.loginRoom(roomId, ROLE_AUDIENCE, (errorCode, streams) -> {
            LogUtils.d(TAG, "onLoginCompletion : " + errorCode);
            if (mListener != null) {
                mListener.onLoginCompletionSess(errorCode == 0 ? SessionCode.CODE_LOGIN_SUCCESS : SessionCode.CODE_LOGIN_ROOM_ERROR);
            }
        });
        // When the SDK refuses to start the login, only a log is written and the listener hears
        // nothing.
        if (!started) {
            LogUtils.e(TAG, "loginRoom : sdk not started");
        }
    }

    @Override
    public void logoutRoom() {
        mLiveRoom.logoutRoom();
        // Resets the flag so a later requestJoinLive(false) does not call stopPublishing.
        mPublishing = false;
    }

    @Override
    public void sendErrorCode(int errCode) {
        if (mListener != null) {
            mListener.onError(errCode);
        }
    }

    @Override
    public boolean requestJoinLive(boolean request, String url) {
        if (request) {
            // The url serves as both stream id and title.
            mPublishing = mLiveRoom.startPublishing(url, url, 0);
            if (mListener != null) {
                // The listener gets 0 or the stream-url error code, and onPublishState(true) only
                // on success.
                mListener.onPublishStateUpdate(mPublishing ? 0 : SessionCode.CODE_PUBLIST_STREAMURL_ERROR);
                if (mPublishing) {
                    mListener.onPublishState(true);
                }
            }
            return mPublishing;
        }
        // Stops only when publishing started here, and returns true either way.
        if (mPublishing) {
            mLiveRoom.stopPublishing();
            mPublishing = false;
            if (mListener != null) {
                mListener.onPublishState(false);
            }
        }
        return true;
    }

    @Override
    public boolean playStream(int audioState, boolean request, String url) {
        // Stopping returns false and skips the SDK call for a null url.
        if (!request) {
            if (url != null) {
                mLiveRoom.stopPlayingStream(url);
            }
            return false;
        }
        boolean playing = mLiveRoom.startPlayingStream(url, null);
        if (mListener != null) {
            mListener.onPlayStateUpdate(playing ? 0 : SessionCode.CODE_PLAY_STREAMURL_ERROR, url);
        }
        return playing;
    }

    @Override
    public void setZegoVoiceListener(IZegoVoiceListener zegoVoiceListener) {
        mListener = zegoVoiceListener;
    }

    @Override
    public void enableMic(boolean enable) {
        mLiveRoom.enableMic(enable);
    }

    @Override
    public boolean getPublishState() {
        return mPublishing;
    }

    @Override
    public float getCaptureSoundLevel() {
        return mLiveRoom.getCaptureSoundLevel();
    }

    @Override
    public void enableModule(boolean enable, int module) {
        mLiveRoom.enableSpeaker(enable);
    }
}
