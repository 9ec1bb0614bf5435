/*
 * Drives a voice room session on top of SessionControl and orders publish and play requests around
 * the room login. Publish and play calls made while a login is pending, or after one has failed,
 * are queued as ZegoMessage tasks, and a failed state also starts a new login. When the listener
 * reports a successful login, it marks the state, drains the queue, replays each task through
 * startPublish or startPlayer and then tells the view. Publish failures are retried twice before
 * the view hears of them. The player stops while publishing and restarts when publishing ends.
 */
package com.zego.audioroom.session;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.voicechat.mvp.interfaces.MICManagerViewable;
import cn.v6.voicechat.mvp.interfaces.MICManagerable;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 即构SDK直播对外接口代理类<br>
 * 该类主要使用一个队列来代理用户操作消息，然后在即构的各个登陆态回调方法，
 * 来执行根据登陆态所能执行的操作
 *
 */
public class AudioRoomControl implements MICManagerable {

    final String TAG = AudioRoomControl.class.getName();
    /**
     * CODE_LOGIN_IN while a login awaits its callback, FAIL or SUCCESS once it arrives, and START
     * after destroy; publish and play branch on it.
     */
    SessionCode.ZEGO_STATE_LOGIN mCurrLoginState ;
    private SessionControl mSessionContorl;
    /**
     * User ID passed to ZegoLiveRoom.setUser at login. startPublish compares a new uid with it to
     * decide whether to log in again as that user.
     */
    private String mUserId;
    /**
     * Uid currently publishing. It is set when a local publish starts and emptied by stopPublish,
     * so a repeated startPublish for the same uid is ignored.
     */
    private String mUid;

    MICManagerViewable mManagerViewable;
    /**
     * Last stream started by startPlayer. It is kept after stopPlayer so the player can be stopped
     * by ID and restarted when publishing ends.
     */
    String mPlayStreamUrl;
    /**
     * Stream ID of the local publish, built in startPublish and reused by the retry path in
     * onPublishStateUpdate.
     */
    private String mPublistStreamUrl;
    String mGid;
    /**
     * True once playStream succeeds or the play callback reports code 0 for the current stream;
     * startPlayer refuses to start while it is set.
     */
    boolean isPlay = false;
    /**
     * Failed logins since the last success; the second failure drops the queued tasks.
     */
    int mLoginCount = 0;
    /**
     * Consecutive publish failures, used to cap retries.
     */
    int mPublishCount = 0;
    /**
     * Copy-on-write. Replay runs over a copy taken after the queue is cleared, so tasks added during
     * replay stay queued for the next login.
     */
    CopyOnWriteArrayList<ZegoMessage> mTaskQueue = new CopyOnWriteArrayList<>();

    /**
     * This overload never sets mUserId, so startPublish never takes its switch-user branch.
     */
    @Override
    public void init(String gid, MICManagerViewable managerViewable) {
        mManagerViewable = managerViewable;
        mGid = gid;
        // The listener is handed to the session here, so login and publish callbacks reach this
        // class from now on.
        mSessionContorl = new SessionControl(SessionControl.VOICE_TYPE_ALL_AUDIOLIVE,mZegoVoiceListener);
        // Marking the login as pending before loginRoom makes any publish or play requested before
        // the callback go into the queue.
        mCurrLoginState = SessionCode.ZEGO_STATE_LOGIN.CODE_LOGIN_IN;
        mSessionContorl.loginRoom(mGid);
    }

    @Override
    public void init(String gid, String uid, MICManagerViewable managerViewable) {
        mManagerViewable = managerViewable;
        mSessionContorl = new SessionControl(SessionControl.VOICE_TYPE_ALL_AUDIOLIVE,mZegoVoiceListener);
        loginRoom(gid,uid);
    }

    private void loginRoom(String gid,String uid) {
        mGid = gid;
        // An empty uid is replaced by the current time in milliseconds so that setUser still gets
        // a non-empty ID.
        if(TextUtils.isEmpty(uid)){
            LogUtils.e(TAG,"****************** loginRoom error uid ******************** "+uid);
            uid = ""+System.currentTimeMillis();
        }
        mUserId = uid;

        LogUtils.d(TAG,"loginRoom : mUserId "+mUserId);
        ZegoLiveRoom.setUser(mUserId,"name-"+mUserId);
        mCurrLoginState = SessionCode.ZEGO_STATE_LOGIN.CODE_LOGIN_IN;
        mSessionContorl.loginRoom(mGid);

    }


    @Override
    public void destroy() {
        LogUtils.d(TAG, "destroy : ");
        if (mSessionContorl == null) {
            LogUtils.e(TAG, "destroy : mSessionContorl is NULL");
            return;
        }
        stopPlayer();
        stopPublish();
        mSessionContorl.logoutRoom();
        mCurrLoginState = SessionCode.ZEGO_STATE_LOGIN.CODE_LOGIN_START;

    }

    @Override
    public synchronized void startPublish(String uid) {
        LogUtils.d(TAG, "startPublish : " + uid);
        startPublish(true, uid);
    }

    /**
     * isLocalUid is true for user requests and false for the retry from onPublishStateUpdate. Only
     * a local call checks the uid, records it in mUid and builds a new stream ID.
     */
    public synchronized void startPublish(boolean isLocalUid, String uid) {
        if (mSessionContorl == null) {
            LogUtils.e(TAG, "startPublish : mSessionContorl is NULL");
            return;
        }

        if (TextUtils.isEmpty(uid) && isLocalUid) {
            LogUtils.e(TAG, "startPublish : uid is NULL");
            return;
        }

        // Already publishing under this uid, so the request is dropped rather than starting a
        // second stream.
        if (uid.equals(mUid) && isLocalUid) {
            return;
        }
        if (mCurrLoginState == SessionCode.ZEGO_STATE_LOGIN.CODE_LOGIN_IN) {
            addTaskMessage(ZegoMessage.ZEGO_PUBLISH, uid);
        }else if(mCurrLoginState == SessionCode.ZEGO_STATE_LOGIN.CODE_LOGIN_FAIL){
            addTaskMessage(ZegoMessage.ZEGO_PUBLISH, uid);
            //已经退出，主动登陆
            mCurrLoginState = SessionCode.ZEGO_STATE_LOGIN.CODE_LOGIN_IN;
            mSessionContorl.loginRoom(mGid);
        }else if(isLocalUid && !TextUtils.isEmpty(mUserId) && !mUserId.equals(uid)){
            LogUtils.d(TAG,"startPublish : uid !=");
            stopPublish();

            addTaskMessage(ZegoMessage.ZEGO_PLAY, mPlayStreamUrl);
            stopPlayer();

            mSessionContorl.logoutRoom();

            addTaskMessage(ZegoMessage.ZEGO_PUBLISH, uid);
            loginRoom(mGid,uid);

        }else {
            if (isLocalUid) {
                mUid = uid;
                // j is a six-digit random number: Math.random() in [0, 1) is scaled to [1, 10) and
                // multiplied by 100000, giving 100000 to 999999. For example, 0.5 gives 550000,
                // and with gid g1 and uid u7 the stream ID is g1_u7_550000.
                int j=(int)((Math.random()*9+1)*100000);
                mPublistStreamUrl=mGid + "_" + mUid+"_"+j;
            }
            // Non-local calls skip the block above and publish again under the previous stream ID.
            mSessionContorl.requestJoinLive(true,mPublistStreamUrl);
        }

    }

    /**
     * Publish tasks store a uid in this field and play tasks store a stream URL.
     */
    private void addTaskMessage(int type, String uid) {
        ZegoMessage message = new ZegoMessage(type, uid);
        mTaskQueue.add(message);
    }

    @Override
    public void stopPublish() {
        LogUtils.d(TAG, "stopPublish");
        if (mSessionContorl == null) {
            LogUtils.e(TAG, "stopPublish : mSessionContorl is NULL");
            return;
        }
        mSessionContorl.requestJoinLive(false, null);
        // Clearing mUid lets the next startPublish with the same uid go through.
        mUid = "";
    }

    @Override
    public void setSoundEnabled(boolean enable) {
        LogUtils.d(TAG, "setSoundEnabled : " + enable);
        if (mSessionContorl == null) {
            LogUtils.e(TAG, "setSoundEnabled : mSessionContorl is NULL");
            return;
        }
        mSessionContorl.enableMic(enable);
    }

    @Override
    public synchronized void startPlayer(String streamUrl) {
        LogUtils.d(TAG, "startPlayer : " + streamUrl);
        if (mSessionContorl == null) {
            LogUtils.e(TAG, "startPlayer : mSessionContorl is NULL");
            return;
        }
        if (TextUtils.isEmpty(streamUrl)) {
            LogUtils.e(TAG, "startPlayer : streamUrl is NULL");
            return;
        }
        // A second start is ignored until stopPlayer or a failed play callback clears the flag.
        if (isPlay) {
            LogUtils.e(TAG, "startPlayer : playing");
            return;
        }
        if (mCurrLoginState == SessionCode.ZEGO_STATE_LOGIN.CODE_LOGIN_IN) {
            addTaskMessage(ZegoMessage.ZEGO_PLAY, streamUrl);
            return;
        }
        if(mCurrLoginState == SessionCode.ZEGO_STATE_LOGIN.CODE_LOGIN_FAIL){
            addTaskMessage(ZegoMessage.ZEGO_PLAY, streamUrl);

            mCurrLoginState = SessionCode.ZEGO_STATE_LOGIN.CODE_LOGIN_IN;
            mSessionContorl.loginRoom(mGid);
            return;
        }
        // In any other login state, the previous stream stops before the new one starts. isPlay
        // takes playStream's result, which is false when SessionControl refuses to play because
        // this user is publishing.
        stopPlayer();
        mPlayStreamUrl = streamUrl;
        isPlay = mSessionContorl.playStream(true, streamUrl);
    }

    @Override
    public void stopPlayer() {
        LogUtils.d(TAG, "stopPlayer : ");
        if (mSessionContorl == null) {
            LogUtils.e(TAG, "startPlayer : mSessionContorl is NULL");
            return;
        }
        isPlay = false;
        // The URL is not cleared, so onPublishState can restart the same stream.
        mSessionContorl.playStream(false, mPlayStreamUrl);
    }

    @Override
    public float getCaptureSoundLevel() {
        if (mSessionContorl == null) {
            return 0.0f;
        }
        return mSessionContorl.getCaptureSoundLevel();
    }

    @Override
    public void pause() {
        if (mSessionContorl != null) {
            stopPublish();
            stopPlayer();
            // Module value 12 is disabled on pause, and resume re-enables it with the same value.
            mSessionContorl.enableModule(false,12);
        }
    }

    @Override
    public void resume() {
        if (mSessionContorl != null) {
            mSessionContorl.enableModule(true,12);
        }
    }

    @Override
    public boolean getPublishState() {
        if (mSessionContorl == null) {
            return false;
        }
        return mSessionContorl.getPublishState();
    }


    private IZegoVoiceListener mZegoVoiceListener = new IZegoVoiceListener() {
        @Override
        public void onLoginCompletionSess(int errCode) {

            // After the first failure, queued tasks survive so that the next startPublish or
            // startPlayer, which sees FAIL and logs in again, can replay them. From the second
            // failure on, the queue is emptied.
            if(errCode != SessionCode.CODE_LOGIN_SUCCESS){
                mLoginCount++;
                if(mLoginCount>=2){
                    mTaskQueue.clear();
                }
                mCurrLoginState = SessionCode.ZEGO_STATE_LOGIN.CODE_LOGIN_FAIL;
                return ;
            }else {
                // The state must be SUCCESS before the replay, or startPublish and startPlayer
                // would see CODE_LOGIN_IN and queue the tasks again.
                mCurrLoginState = SessionCode.ZEGO_STATE_LOGIN.CODE_LOGIN_SUCCESS;
                ZegoMessage[] tasks = mTaskQueue.toArray(new ZegoMessage[0]);
                mTaskQueue.clear();
                for (ZegoMessage message : tasks) {
                    int type = message.getType();
                    LogUtils.d(TAG, "onLoginCompletionSess : Task " + type);
                    if (type == ZegoMessage.ZEGO_PUBLISH) {
                        startPublish(message.getStreamUrl());
                    } else if (type == ZegoMessage.ZEGO_PLAY) {
                        startPlayer(message.getStreamUrl());
                    }
                }
                // Resets the failure count to 0, the value of CODE_LOGIN_SUCCESS.
                mLoginCount = SessionCode.CODE_LOGIN_SUCCESS;

                // The view is told only of successful logins, since failures return early above.
                if(mManagerViewable != null){
                    mManagerViewable.onLoginCompletionSess(errCode);
                }
            }



        }
        @Override
        public void onError(int errCode) {
            if(mManagerViewable != null){
                // Being kicked out is reported as a serious error, and every other code goes to
                // onZegoError; with no view, errors are dropped.
                if(errCode == SessionCode.CODE_ZEGO_ONKICKOUT){
                    mManagerViewable.onZegoSeriousError(errCode);
                }else {
                    mManagerViewable.onZegoError(errCode);
                }
            }
        }

        @Override
        public void onPublishStateUpdate(int errCode) {
            LogUtils.d(TAG, "onPublishStateUpdate : " + errCode);
            // Example: codes 5, 5, 5 retry after the first and second failures and report to the
            // view on the third, which resets the count. A 0 in between starts the count over.
            if (errCode == 0) {
                mPublishCount = 0;
            }else {
                mPublishCount++;
                if(mPublishCount>2){
                    LogUtils.d(TAG, "onPublishStateUpdate :  count "+mPublishCount);
                    mPublishCount = 0;
                    if(mManagerViewable != null){
                        mManagerViewable.onZeogPublishError(errCode);
                    }

                }else{
                    LogUtils.d(TAG, "onNext : "+mPublishCount);
                    // Retries with isLocalUid false, so the uid checks are skipped and the
                    // existing stream ID is published again.
                    startPublish(false,mGid);
                }
            }
        }

        @Override
        public void onPlayStateUpdate(int errCode, String streamId) {
            // Callbacks for any other stream are ignored.
            if (mPlayStreamUrl != null && mPlayStreamUrl.equals(streamId)) {
                if (errCode == 0) {
                    isPlay = true;
                } else {
                    isPlay = false;
                }
            }
        }


        @Override
        public void onPublishState(boolean isPublish) {

            // Publishing and playing don't run together: the player stops when publishing begins,
            // and the last stream plays again when it ends. startPlayer returns early if that
            // stream is still unset.
            if (isPublish) {
                stopPlayer();
            } else {
                startPlayer(mPlayStreamUrl);
            }
        }
    };
}
