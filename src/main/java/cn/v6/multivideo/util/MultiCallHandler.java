/*
 * Manages one multi-party video call session through a single work thread. The constructor calls
 * init, which creates the thread and registers SDK callbacks that forward first-frame and
 * sound-level events to registered listeners. Three start modes (camera, secret, hidden video) all
 * end in preparePublish, which stores the JSON publishParams and starts publishing. After a failed
 * publish, the SDK callback republishes from publishParams. remoteVideoBeans maps each target uid
 * to its play settings, so a failed play can be replayed. Each stop method releases local
 * resources and clears publishParams; onDestroy releases the thread and nulls the shared
 * collections.
 */
package cn.v6.multivideo.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.multivideo.bean.PlayRemoteVideoBean;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.HideVideoStreamAgoraHandler;
import cn.v6.garnetro.v6streamer.SecretAgoraHandler;
import cn.v6.garnetro.v6streamer.utils.memo.StreamerCaretaker;

import com.taldevo.display.MultiCallCameraDisplayV2;
import com.taldevo.listener.OnCameraListener;
import com.v6.core.sdk.listener.V6ManyVideoCallback;
import com.v6.room.util.MultiRoomType;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MultiCallHandler {
    private static final String TAG = MultiCallHandler.class.getSimpleName();

    /**
     * Held weakly; startPublishByLocal passes activityRef.get() to the camera display, and that
     * value is null once the activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    //启动安全直播的handler
    private SecretAgoraHandler secretHandler;

    //启动隐藏视频直播的handler
    private HideVideoStreamAgoraHandler hideVideoHandler;

    //工作线程
    private MultiWorkThread workThread;
    //用于发布推流的参数
    private String publishParams;

    // 1，记录当前初始化的类型
    private MultiRoomType roomType;
    // 2，记录当前发布视频 channel
    private String channel;
    // 3，记录拉流的视频数据的bean，同时，作为拉流的凭证
    private HashMap<String, PlayRemoteVideoBean> remoteVideoBeans = new HashMap<>();

    // 本地是否是要发布流(是：提供发布流所用参数; 不是：将本地的参数情理)
    private boolean isLocalPublish;


    /**
     * Created only in startPublishByLocal and destroyed in releaseLocalPublish or onDestroy; while
     * it is null, isFrontCamera returns false and the camera and pause/resume calls do nothing.
     */
    private MultiCallCameraDisplayV2 cameraDisplay;

    /**
     * Set by setOnCameraListener and set back to null in onDestroy.
     */
    private OnCameraListener cameraListener;

    // 首视频监听
    private List<MVideoCallback> videoCallbacks = new ArrayList<>();

    // 音量监听
    private List<MVideoSoundLevelCallback> soundLevelCallbacks = new ArrayList<>();

    private boolean mixStarted = false;
    /**
     * init runs inside the constructor, so the work thread and its SDK callbacks exist before any
     * publish, play or mic call reaches workThread.
     */
    public MultiCallHandler(Activity activity, MultiRoomType roomType) {
        activityRef = new WeakReference<>(activity);
        this.roomType = roomType;

        // 初始化SDK逻辑
        init();
    }

    public static String getTag() {
        return TAG;
    }

    private void onSoundLevelReceived(String userId, float soundLevel) {
        notifySoundLevel(userId, soundLevel);
    }

    /**
     * Adding a listener that is already present has no effect; after onDestroy the list is null
     * and the call is ignored.
     */
    public void addMVideoCallbackListener(MVideoCallback videoCallback) {
        if (videoCallbacks == null) {
            return;
        }
        if (!videoCallbacks.contains(videoCallback)) {
            videoCallbacks.add(videoCallback);
        }
    }

    public void addSoundLevelCallback(MVideoSoundLevelCallback c) {
        if (soundLevelCallbacks == null) {
            return;
        }
        if (!soundLevelCallbacks.contains(c)) {
            soundLevelCallbacks.add(c);
        }
    }

    /**
     * 销毁发布的混流
     */
    public void destroyMixStream() {
        stopMixStream();
    }

    /**
     * Calls the work thread directly with no state check; the thread exists from construction
     * onward.
     */
    public void enableMicByLocal(boolean enable) {
        workThread.enableMic(enable);
    }

    // ------------ 4，播放远端视频 -------------

    /*
     * 使用Map保存已经拉过的流地址
     * */
    private void addRemoteVideoBean(String targetuid, PlayRemoteVideoBean bean) {
        // After onDestroy the map is null and nothing is recorded.
        if (remoteVideoBeans == null) return;

        // The first bean stored for a target uid is kept; a second play for the same uid does not
        // replace it until stopPlayOfRemoteVideo removes the entry, so a replay uses the first
        // stored settings and view.
        if (!remoteVideoBeans.containsKey(targetuid)) {
            remoteVideoBeans.put(targetuid, bean);
        }
    }

    /**
     * 更新当前视频的 channel
     *
     * @param newChannel
     */
    private void updateChannel(String newChannel) {
        // Null or empty values leave the recorded channel and the SDK untouched.
        if (TextUtils.isEmpty(newChannel)) {
            return;
        }

        // checkChannel runs before the field is overwritten. On the first call channel is still
        // null, so any non-empty value counts as a change; repeating the same channel does
        // nothing.
        if (!newChannel.equals(channel)) {
            // channel发生改变，检测 SDK 当前 channel
            workThread.checkChannel();

            // 更新channel
            channel = newChannel;
        }
    }

    private void notifyFirstVideo(String uid) {
        if (videoCallbacks == null || videoCallbacks.size() == 0) {
            return;
        }
        for (int i = 0; i < videoCallbacks.size(); i++) {
            videoCallbacks.get(i).onRecvFirstVideo(uid);
        }
    }

    /**
     * 初始化SDK
     */
    public void init() {
        // 释放工作线程
        if (workThread != null) {
            // Calling init again releases the previous thread first, so only one work thread is
            // alive; the callbacks and sound monitor are attached to the new one.
            workThread.release();
            workThread = null;
        }

        // 创建工作线程
        workThread = new MultiWorkThread();

        // 设置SDK回调
        workThread.setManyVideoCallback(new V6ManyVideoCallback() {
            @Override
            public void onDisplayLog(String tag, String msg) {
                LogUtils.eToFile(getTag(), "onDisplayLog--" + tag + "---" + msg);
            }

            @Override
            public void onLoginComplete(String channel, ZegoStreamInfo[] infos) {
            }

            @Override
            public void onRecvFirstVideo(String channel) {
                notifyFirstVideo(channel);
            }

            @Override
            public void onStreamChange(String channel, int state, ZegoStreamInfo[] streamList) {
            }

            @Override
            public void onStreamPlayed(String channel, int event) {
                // A nonzero event is a failed play. The string the SDK passes here is used as the
                // remoteVideoBeans key, so a replay happens only when it equals a target uid given
                // to startPlayOfRemoteVideo.
                if (event != 0) {
                    // 拉流失败
                    resetPlayOfRemoteVideo(channel);
                }
            }

            @Override
            public void onStreamPublished(int event) {
                // A nonzero result stops publishing and republishes with the saved publishParams;
                // if a stop method has already cleared them, only the stop happens.
                if (event != 0) {
                    // 推流失败
                    stopAndRestartPublish();
                }
            }

            @Override
            public void onStreamMixed(int result) {
                // A nonzero mix result stops the mixed stream; a result of 0 is ignored.
                if (result != 0) {
                    // 混流失败
                    stopMixInternal();
                }
            }
        });

        // 设置音量监听
        workThread.setSoundLevelMonitor(true, (streamId, level) -> onSoundLevelReceived(streamId, level));
    }


    /*
     * 判断是否为前置摄像头
     */
    public boolean isFrontCamera() {
        if (cameraDisplay != null) {
            return cameraDisplay.isFrontCamera();
        }
        return false;
    }


    /**
     * 通知音量变化
     *
     * @param userId
     * @param soundLevel
     */
    private void notifySoundLevel(String userId, float soundLevel) {
        // Listeners run in insertion order on whichever thread the monitor calls back on.
        if (soundLevelCallbacks == null || soundLevelCallbacks.size() == 0) {
            return;
        }
        for (int i = 0; i < soundLevelCallbacks.size(); i++) {
            soundLevelCallbacks.get(i).onReceiveSoundLevel(userId, soundLevel);
        }
    }

    private void removeRemoteVideoBean(String targetuid) {
        if (remoteVideoBeans == null) return;

        // Removing a uid that was never recorded, or after onDestroy, does nothing.
        if (remoteVideoBeans.containsKey(targetuid)) {
            remoteVideoBeans.remove(targetuid);
        }
    }

    /*
     * 混流失败时停止混流
     * */
    private void stopMixInternal() {
        stopMixStream();
    }

    /*
    * 停止发布并且重新发布
    * */
    private void stopAndRestartPublish() {
        // The stop always comes first, so the restart does not overlap the failed publish.
        workThread.stopPublish();
        startPublishIfReady();
    }

    /**
     * 发布
     */
    private void startPublishIfReady() {
        // publishParams is null before any start call and after every stop method, so a restart at
        // those times publishes nothing.
        if (!TextUtils.isEmpty(publishParams)) {
            workThread.startPublish(publishParams);
        }
    }

    /* ============无论哪种发布模式，都需要走到这里来，记录发布参数============
     * 统一处理发布参数 */
    private void preparePublish(@NonNull String channel, @NonNull String publishUid, @NonNull String bitrate) {
        // 推流参数
        String encpass = Provider.readEncpass();
        // Locale.US keeps the formatting independent of the device locale. For channel "c1", uid
        // "u1" and bitrate "800", the result is {"channel":"c1","uid":"u1","encpass":<value from
        // Provider>,"bitrate":"800"}.
        publishParams = String.format(Locale.US, "{\"channel\":\"%s\",\"uid\":\"%s\",\"encpass\":\"%s\",\"bitrate\":\"%s\"}", channel, publishUid, encpass, bitrate);

        // 更新当前视频发布的 channel 值
        updateChannel(channel);

        // 开始发布
        startPublishIfReady();
    }

    /*
     * 切换摄像头
     */
    public void onChangeCamera() {
        if (cameraDisplay != null) {
            cameraDisplay.changeCamera();
        }
    }

    /*
     * 销毁工作
     */
    public void onDestroy() {
        // 释放工作线程
        workThread.release();

        // 释放通话界面
        if (cameraDisplay != null) {
            // The display is destroyed here as well as in releaseLocalPublish; nulling it makes a
            // later stop call skip it.
            cameraDisplay.destroy();
            cameraDisplay = null;
        }

        // 释放多视频拉流界面准备信息
        if (remoteVideoBeans != null) {
            // Nulling the map and the first-video list makes later add, remove and replay calls
            // return early instead of storing state for a destroyed handler.
            remoteVideoBeans.clear();
            remoteVideoBeans = null;
        }

        cameraListener = null;

        if (videoCallbacks != null) {
            videoCallbacks.clear();
            videoCallbacks = null;
        }
    }

    /**
     * 需要配合相机，通知相机
     */
    public void onPause() {
        if (cameraDisplay != null) {
            cameraDisplay.onPause();
        }
    }

    /**
     * 需要配合相机，通知相机
     */
    public void onResume() {
        if (cameraDisplay != null) {
            cameraDisplay.onResume();
        }
    }


    /**
     * 释放主播本地的资源
     */
    private void releaseLocalPublish() {
        // 结束发布
        workThread.stopPublish();

        // 销毁混流发布
        if (isLocalPublish && roomType instanceof MultiRoomType.TypeBlindData) {
            // The mixed stream is destroyed only for a local publisher in a TypeBlindData room;
            // for other room types it is left alone here.
            destroyMixStream();
        }

        // 释放通话界面
        if (cameraDisplay != null) {
            cameraDisplay.destroy();
            cameraDisplay = null;
        }
    }

    public void removeMVideoCallbackListener(MVideoCallback videoCallback) {
        if (videoCallbacks == null) {
            return;
        }
        videoCallbacks.remove(videoCallback);
    }

    public void removeSoundLevelCallback(MVideoSoundLevelCallback c) {
        if (soundLevelCallbacks == null) {
            return;
        }
        soundLevelCallbacks.remove(c);
    }

    /**
     * 拉流失败后，按原来的配置重新拉取对方视频
     *
     * @param targetuid
     */
    public void resetPlayOfRemoteVideo(String targetuid) {
        // Only a target that was played through startPlayOfRemoteVideo and not stopped since can
        // be replayed.
        if (remoteVideoBeans == null || !remoteVideoBeans.containsKey(targetuid)) {
            return;
        }
        // 准备拉流的参数
        // 1，记录拉流的原始规则
        PlayRemoteVideoBean remoteVideoBean = remoteVideoBeans.get(targetuid);
        // 停止channel的拉流
        workThread.stopPlay(targetuid);
        // 重新拉流
        String playParams = JsonParseUtils.obj2Json(remoteVideoBean);
        // The stored bean is serialized again and rendered into the view it recorded, so the
        // replay matches the original request.
        workThread.startPlay(playParams, remoteVideoBean.getRenderView());
    }

    /**
     * 设置相机监听
     *
     * @param listener
     */
    public void setOnCameraListener(OnCameraListener listener) {
        cameraListener = listener;
    }

    /*
     * 启动隐藏视频发布模式
     * @param surfaceView
     * @param channel
     * @param publishUid
     * @param bitrate     : 视频配置
     */
    public void startHideVideoPublish(@NonNull GLSurfaceView surfaceView, @NonNull String channel, @NonNull String publishUid, @NonNull String bitrate, @NonNull Bitmap bitmap) {
        // isLocalPublish is not set in this mode; the value left by an earlier start call (false
        // by default) decides whether the StreamerCaretaker memento is cleared.
        if (!isLocalPublish) {
            StreamerCaretaker.getInstance().clearMemento();
        }

        // 准备渲染View
        hideVideoHandler = new HideVideoStreamAgoraHandler(surfaceView, bitmap);
        // 启动隐藏视频推流
        hideVideoHandler.startCallPicturePublish();


        // 准备发布任务
        preparePublish(channel, publishUid, bitrate);
    }


    /**
     * 拉取远端视频
     *
     * @param channel
     * @param playUid   : 当前用户的id，为空时使用带访客id的uid
     * @param targetuid : 要拉流的目标主播ID
     */
    public void startPlayOfRemoteVideo(@NonNull String channel, @Nullable String playUid, @NonNull String targetuid, @NonNull SurfaceView remoteView) {
        // 1，更新当前视频发布的 channel 值
        updateChannel(channel);
        // 2，准备渲染View
        PlayRemoteVideoBean remoteVideoBean = new PlayRemoteVideoBean();
        remoteVideoBean.setChannel(channel);
        remoteVideoBean.setTargetuid(targetuid);
        // An empty or null playUid falls back to the current user's uid with the visitor id.
        if (TextUtils.isEmpty(playUid)) {
            // 未传入 uid 时使用当前用户或游客的 uid
            String fastVisitId = UserInfoUtils.getUidWithVisitorId();
            remoteVideoBean.setUid(fastVisitId);
        } else {
            remoteVideoBean.setUid(playUid);
        }
        remoteVideoBean.setRenderView(remoteView);

        String playParams = JsonParseUtils.obj2Json(remoteVideoBean);

        // Playback starts before the bean is recorded, and the recorded bean is the one that
        // resetPlayOfRemoteVideo serializes again.
        workThread.startPlay(playParams, remoteView);

        // 记录拉流信息
        addRemoteVideoBean(targetuid, remoteVideoBean);
    }

    /**
     * 启动本地普通模式
     *
     * @param surfaceView
     * @param channel
     * @param publishUid
     * @param bitrate     : 视频配置
     */
    public void startPublishByLocal(@NonNull SurfaceView surfaceView, @NonNull String channel, @NonNull String publishUid, @NonNull String bitrate, boolean isPublisher) {
        // 1，要求本地是要发布流(是：提供发布流所用参数; 不是：将本地的参数情理)
        isLocalPublish = isPublisher;
        // The flag set here also decides later, in releaseLocalPublish, whether the mixed stream
        // is destroyed.
        if (!isLocalPublish) {
            StreamerCaretaker.getInstance().clearMemento();
        }

        // 2，初始化本地的显示窗口
        cameraDisplay = new MultiCallCameraDisplayV2(activityRef.get(), surfaceView);
        // Frame pushing turned on here is turned off again in stopPublishByLocal before the
        // display is destroyed.
        cameraDisplay.setPushVideoFrameEnabled(true);

        // 3，不管本地是否在发布，都需要准备 publishParams 对象
        preparePublish(channel, publishUid, bitrate);
    }

    /**
     * 启动安全直播的发布
     *
     * @param surfaceView
     * @param channel
     * @param publishUid
     * @param bitrate     : 视频配置
     */
    public void startSecretPublish(@NonNull BaseFragmentActivity activity, @NonNull GLSurfaceView surfaceView, @NonNull String channel, @NonNull String publishUid, @NonNull String bitrate, boolean isPublisher) {
        // 1，要求本地是要发布流(是：提供发布流所用参数; 不是：将本地的参数情理)
        isLocalPublish = isPublisher;
        // A non-publisher clears the StreamerCaretaker memento before the secret handler starts.
        if (!isLocalPublish) {
            StreamerCaretaker.getInstance().clearMemento();
        }
        // 2，准备渲染View

        secretHandler = new SecretAgoraHandler(activity, surfaceView, UrlUtils.getStaticDrawablePath("icon_secret_mic_pic_big.png"));

        // 3，启动安全直播推流
        secretHandler.startCallPicturePublish();

        // 4，准备发布任务
        preparePublish(channel, publishUid, bitrate);
    }

    /*
     * 停止混流
     */
    public void stopMixStream() {
        // Goes straight to the work thread; destroyMixStream, the mix-failure callback and
        // releaseLocalPublish all end here.
        workThread.stopMixStream();
    }

    /**
     * 停止拉流某通道的视频流
     */
    public void stopPlayOfRemoteVideo(@NonNull String targetuid) {
        // 停止channel的拉流
        workThread.stopPlay(targetuid);

        // 移除对应的渲染View
        removeRemoteVideoBean(targetuid);
    }

    /**
     * 停止主播本地的视频发布
     */
    public void stopPublishByLocal() {
        // 关闭本地数据的推送
        if (cameraDisplay != null) {
            // Pushing stops before releaseLocalPublish destroys the display, so frames are no
            // longer pushed while it is torn down.
            cameraDisplay.setPushVideoFrameEnabled(false);
        }

        // 释放主播本地的资源
        releaseLocalPublish();

        // 重置发布参数
        publishParams = null;
    }

    /**
     * 停止安全直播的发布
     */
    public void stopSecretPublish() {
        // 释放安全直播
        if (secretHandler != null) {
            // The secret handler is destroyed before the shared local release, and nulling it
            // makes a second stop skip it.
            secretHandler.destory();
            secretHandler = null;
        }

        // 释放本地发布资源
        releaseLocalPublish();

        // 重置发布参数
        publishParams = null;
    }

    /**
     * Same order as stopSecretPublish, for the hidden-video handler.
     */
    public void stopVideoHidePublish() {
        // 释放隐藏视频直播
        if (hideVideoHandler != null) {
            hideVideoHandler.destory();
            hideVideoHandler = null;
        }

        // 释放本地发布资源
        releaseLocalPublish();

        // 重置发布参数
        publishParams = null;
    }

    /**
     * Receives the string passed to the SDK's onRecvFirstVideo, unchanged.
     */
    public interface MVideoCallback {
        void onRecvFirstVideo(String channel);
    }

    /**
     * Receives the stream id and level reported by the work thread's sound monitor.
     */
    public interface MVideoSoundLevelCallback {
        void onReceiveSoundLevel(String channel, float soundLevel);
    }

}
