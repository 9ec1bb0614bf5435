/*
 * Connects seat video containers to MultiCallHandler. Each start method creates a new surface,
 * puts it at index 0 of the seat's FrameLayout filling the frame, and passes it to the handler to
 * publish or play. The stop methods only tell the handler, while removeView takes the surface out
 * of the layout. getCurrentMultiCallState computes what a seat needs now from its MultiCallBean,
 * and getOldMultiCallState reads what the container's tag recorded before. The room data view
 * model taken from the activity gives the host-seat flag used when publishing and the chat socket
 * used for the mic request.
 */
package cn.v6.multivideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.dialog.MultiCallMoreDialog;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6streamer.effect.BeautyDialogFragment;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.bean.MultiCallBean;
import com.v6.room.util.MultiRoomType;

/**
 * 麦位适配器的连麦帮手: 把麦位的视频容器接到 MultiCallHandler 上(自己推流、拉别人的流、
 * 神秘人和关视频时推图片), 以及麦位上的操作(更多弹窗、房主上麦)
 */
public class MultiVideoCallHelp {

    /**
     * 没有连麦
     */
    public static final int STATE_NONE = 0;
    /**
     * 自己在这个麦位上推流
     */
    public static final int STATE_PUBLISH = 1;
    /**
     * 拉麦上别人的流
     */
    public static final int STATE_PLAY = 2;

    private final Activity activity;
    private final MultiCallHandler callHandler;
    private final MultiRoomType roomType;
    private final MultiRoomDataViewModel roomDataViewModel;

    public MultiVideoCallHelp(Activity activity, MultiCallHandler callHandler, MultiRoomType roomType) {
        this.activity = activity;
        this.callHandler = callHandler;
        this.roomType = roomType;
        // The cast needs a FragmentActivity, and any other Activity throws ClassCastException
        // here; scoping to the activity gives the view model instance other users of that activity
        // share.
        roomDataViewModel = new ViewModelProvider((FragmentActivity) activity).get(MultiRoomDataViewModel.class);
    }

    /**
     * 麦位现在应处的连麦状态: 空麦位 0, 登录用户自己(含神秘人身份的自己)1, 其他人 2
     */
    public static int getCurrentMultiCallState(MultiCallBean callBean) {
        // A null bean, a bean without a user and a user with an empty uid all count as an empty
        // seat.
        MultiUserBean userBean = callBean == null ? null : callBean.getMultiUserBean();
        if (userBean == null || TextUtils.isEmpty(userBean.getUid())) {
            return STATE_NONE;
        }
        // The secret check comes first, so a seat flagged as my own secret seat returns 1 whatever
        // uid it carries; e.g. seat uid "123" with login "123" gives 1, with login "456" and no
        // secret flag gives 2.
        if (callBean.isMyselfSecret() || userBean.getUid().equals(UserInfoUtils.getLoginUID())) {
            return STATE_PUBLISH;
        }
        return STATE_PLAY;
    }

    /**
     * 容器上次绑定时记下的状态, 没有时为 null
     */
    public static MultiCallState getOldMultiCallState(View videoLayout) {
        // A missing layout, a missing tag and a tag of any other type, e.g. a String, all give
        // null.
        Object tag = videoLayout == null ? null : videoLayout.getTag();
        return tag instanceof MultiCallState ? (MultiCallState) tag : null;
    }

    /**
     * 登录用户坐在主持(红娘)位上
     */
    public boolean isMatchmaker() {
        return roomDataViewModel.isMyselfOnHost();
    }

    public void enableMicByLocal(boolean enable) {
        callHandler.enableMicByLocal(enable);
    }

    public void startPublishByLocal(FrameLayout layout, String uid, String channel, String bitrate) {
        SurfaceView surfaceView = new SurfaceView(activity);
        addView(layout, surfaceView);
        // The handler takes channel before uid, the reverse of this method's parameters, plus the
        // host-seat flag.
        callHandler.startPublishByLocal(surfaceView, channel, uid, bitrate, isMatchmaker());
    }

    public void startPublishSecret(BaseFragmentActivity activity, FrameLayout layout, String uid, String channel, String bitrate) {
        // GLSurfaceView extends SurfaceView, so removeView still recognises it as the video child.
        GLSurfaceView surfaceView = new GLSurfaceView(activity);
        addView(layout, surfaceView);
        // Both the surface and the handler call use the activity parameter, not the field.
        callHandler.startSecretPublish(activity, surfaceView, channel, uid, bitrate, isMatchmaker());
    }

    /**
     * 关了视频的人在麦上: 推他的头像(模糊后)代替摄像头
     */
    public void startPublishHideVideo(FrameLayout layout, String uid, String channel, String bitrate, Bitmap cover) {
        GLSurfaceView surfaceView = new GLSurfaceView(activity);
        addView(layout, surfaceView);
        // Unlike the two other publish paths, no host-seat flag is passed here; the cover bitmap
        // goes to the handler instead.
        callHandler.startHideVideoPublish(surfaceView, channel, uid, bitrate, cover);
    }

    public void stopPublishByLocal() {
        callHandler.stopPublishByLocal();
    }

    public void stopSecretPublish() {
        callHandler.stopSecretPublish();
    }

    public void stopHideVideoPublish() {
        callHandler.stopVideoHidePublish();
    }

    public void startPlayOfRemoteVideo(FrameLayout layout, String playUid, String targetUid, String channel) {
        SurfaceView surfaceView = new SurfaceView(activity);
        addView(layout, surfaceView);
        // Stopping takes only targetUid, so the same targetUid must be kept to stop this stream
        // later.
        callHandler.startPlayOfRemoteVideo(channel, playUid, targetUid, surfaceView);
    }

    public void stopPlayOfRemoteVideo(String targetUid) {
        callHandler.stopPlayOfRemoteVideo(targetUid);
    }

    /**
     * 去掉容器里的视频画面(第一个子 view), 封面等其余子 view 保留
     */
    public void removeView(FrameLayout layout) {
        // At most one view goes per call, and only when child 0 is a SurfaceView; since addView
        // always inserts at 0, that is the most recently added surface.
        if (layout.getChildCount() > 0 && layout.getChildAt(0) instanceof SurfaceView) {
            layout.removeViewAt(0);
        }
    }

    /**
     * Adds to the handler's callbacks rather than replacing one; each callback stays until
     * removeSoundLevelCallback gets the same instance.
     */
    public void setSoundLevelCallback(MultiCallHandler.MVideoSoundLevelCallback callback) {
        callHandler.addSoundLevelCallback(callback);
    }

    public void removeSoundLevelCallback(MultiCallHandler.MVideoSoundLevelCallback callback) {
        callHandler.removeSoundLevelCallback(callback);
    }

    /**
     * Also adds rather than replaces; drop it with removeMVideoCallback and the same instance.
     */
    public void setMVideoCallback(MultiCallHandler.MVideoCallback callback) {
        callHandler.addMVideoCallbackListener(callback);
    }

    public void removeMVideoCallback(MultiCallHandler.MVideoCallback callback) {
        callHandler.removeMVideoCallbackListener(callback);
    }

    /**
     * 麦位上的更多操作(开关麦、下麦、切换摄像头、美颜)
     *
     * @param cancelLove 只留开关麦
     */
    public void showMultiCallMoreDialog(Context context, MultiCallBean callBean, boolean cancelLove) {
        // A new dialog and listener on every call; nothing here keeps it.
        MultiCallMoreDialog dialog = new MultiCallMoreDialog(context, roomType);
        dialog.setOnItemClickListener(new MultiCallMoreDialog.OnItemClickListener() {
            @Override
            public void onChangeCamera() {
                callHandler.onChangeCamera();
            }

            @Override
            public void onClickBeauty() {
                // 开播页的美颜面板
                if (context instanceof FragmentActivity) {
                    // Reached only when the context is a FragmentActivity; with any other context
                    // the beauty item does nothing.
                    new BeautyDialogFragment().showSafe(((FragmentActivity) context).getSupportFragmentManager(), "BeautyDialogFragment");
                }
            }
        });
        // joined is true only for state 1, e.g. another user's seat gives 2 and so false.
        boolean joined = getCurrentMultiCallState(callBean) == STATE_PUBLISH;
        dialog.show(callBean, joined, callHandler.isFrontCamera(), cancelLove);
    }

    /**
     * 房主自己上麦: 请求开始连麦
     */
    public void getMicByManager() {
        // The socket is null until the live data has a value, and then the request is skipped
        // without notice.
        MultiVideoSocket socket = roomDataViewModel.getChatSocket().getValue();
        if (socket != null) {
            socket.requestMultiLoveStart();
        }
    }

    private static void addView(FrameLayout layout, View view) {
        // Index 0 puts the video under every other child, so views such as a cover draw over it.
        layout.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
