/*
 * Shows invitation dialogs in a multi-person video room and routes their buttons. An event
 * observer receives InviteWatchEvent, hops to the UI thread and opens a watch dialog. It is
 * attached on resume or when the fragment becomes visible, and detached on pause or when it is
 * hidden. onReceiveInviteMsg opens a mic dialog instead, and its listener chain calls back through
 * the static accessors here. One dialog is tracked in currentDialog, and each new dialog dismisses
 * a showing one. A mic-up ends with a start request on the room socket and a notice to the
 * registered ClickListener.
 */
package cn.v6.multivideo.manager;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.dialog.BaseWatchDialog;
import cn.v6.multivideo.dialog.MutiInfoWatchDialog;
import cn.v6.multivideo.dialog.MutiInfoWatchMicRoomDialog;
import cn.v6.multivideo.event.InviteWatchEvent;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

public class MultiWatcherDialogManger implements LifecycleObserver {
    public static final String TAG = "MultiWatcherDialogManger";
    /**
     * The dialog most recently shown; it is cleared on destroy and when replaced, but not when the
     * fragment is hidden.
     */
    public BaseWatchDialog currentDialog;
    public RoomActivityBusinessable businessable;
    /**
     * Held weakly so the manager does not keep the activity alive. Each use checks get() for null
     * first.
     */
    public WeakReference<Activity> activityRef;
    public ClickListener clickListener;

    /**
     * When true, watch invitations are dropped without any dialog.
     */
    public boolean isOwnRoom = false;

    public EventObserver inviteWatchObserver = new EventObserver() {
        @Override
        public void onEventChange(Object o, String s) {
            if (o instanceof InviteWatchEvent) {
                InviteWatchEvent watchEvent = (InviteWatchEvent) o;
                LogUtils.e(TAG, "inviteObserve : 309 ---- watchEvent " + watchEvent.getMultiInviteMsgBean().toString());
                // The dialog is built on the UI thread, and the weak activity is read only when
                // that posted task runs.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> handleInviteEvent(watchEvent));
            }
        }

        private void handleInviteEvent(InviteWatchEvent event) {
            if (activityRef.get() != null) {
                onReceiveInviteWatchMsg(event.getMultiInviteMsgBean(), activityRef.get());
            }
        }
    };

    public DialogUtils dialogUtils;


    public MultiWatcherDialogManger(RoomActivityBusinessable roomLiftStatus, Activity activity, boolean isOwnRoom) {
        this.isOwnRoom = isOwnRoom;
        this.businessable = roomLiftStatus;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * This constructor leaves businessable null, so getMultiVideoSocket returns null. isOwnRoom
     * stays false, so every "list" invitation shows.
     */
    public MultiWatcherDialogManger(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    // 供弹框监听类访问
    public static MultiVideoSocket getSocketFrom(MultiWatcherDialogManger manager) {
        return manager.getMultiVideoSocket();
    }

    public static RoomActivityBusinessable getBusinessableFrom(MultiWatcherDialogManger manager) {
        return manager.businessable;
    }

    public static void triggerGetMic(MultiWatcherDialogManger manager) {
        manager.notifyClickGetMic();
    }

    public static void showPaidCallConfirmFrom(MultiWatcherDialogManger manager, MultiMatchUserBean bean) {
        manager.showPaidCallConfirm(bean);
    }

    public static WeakReference<Activity> getActivityRefFrom(MultiWatcherDialogManger manager) {
        return manager.activityRef;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        EventManager.getDefault().attach(inviteWatchObserver, InviteWatchEvent.class);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        EventManager.getDefault().detach(inviteWatchObserver, InviteWatchEvent.class);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        // A dialog that is already closed stays referenced here; only a showing one is dismissed
        // and cleared.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    public void onFragmentInVisible() {
        // Hiding dismisses the dialog but keeps currentDialog set. The next dialog's isShowing
        // check then finds it closed and simply replaces it.
        EventManager.getDefault().detach(inviteWatchObserver, InviteWatchEvent.class);
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    public void onFragmentVisible() {
        EventManager.getDefault().attach(inviteWatchObserver, InviteWatchEvent.class);
    }

    public void onReceiveInviteMsg(final MultiMatchUserBean bean, Activity activity) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }

        // The mic dialog is built and wired even when the activity is null or finishing; only
        // show() is skipped then.
        currentDialog = new MutiInfoWatchMicRoomDialog(activity);
        currentDialog.setListener(new InviteDialogListener(this, activity, bean));
        currentDialog.setMsgBean(bean);
        if (activity != null && !activity.isFinishing()) {
            currentDialog.show();
        }

    }

    public void onReceiveInviteWatchMsg(@NonNull final MultiMatchUserBean bean, @NonNull Activity activity) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }

        if (!this.isOwnRoom) {
            //如果不是自己所在的直播间才弹框
            if ("list".equals(bean.getPosition())) {
                currentDialog = new MutiInfoWatchDialog(activity);
                currentDialog.setListener(new BaseWatchDialog.OnReceiveMsgDialogListener() {

                    @Override
                    public void onWatchMultiVideo(int watchType, boolean isSingle, boolean onMic) {
                        String rid = bean.getRid();
                        String uid = bean.getUid();
                        // A watchType of 0 opens the video-love activity on top of the current
                        // one. Any other value finishes the current activity first. Both paths log
                        // "invitePopOffTheOrder" when onMic is true and "invitePopOnlookers"
                        // otherwise.
                        if (watchType == 0) {
                            IntentUtils.startVideoLoveActivity(rid, uid, isSingle, onMic);
                            StatiscProxy.setEventTrackShowBtnOfMultiPopClick(onMic ? "invitePopOffTheOrder" : "invitePopOnlookers");
                        } else {
                            if (activityRef.get() != null) {
                                activityRef.get().finish();
                            }
                            IntentUtils.startVideoLoveActivity(rid, uid, isSingle, onMic);
                            StatiscProxy.setEventTrackShowBtnOfMultiPopClick(onMic ? "invitePopOffTheOrder" : "invitePopOnlookers");
                        }

                    }

                    @Override
                    public void onMicMultiVideo() {

                    }
                });
                currentDialog.setMsgBean(bean);
                currentDialog.show();

                // Logged once for each watch dialog shown.
                StatiscProxy.setEventTrackShowBtnOfMultiPopModule();
            }

        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void notifyClickGetMic() {
        if (clickListener != null) {
            clickListener.onClickGetMic();
        }
    }


    /**
     * 和多人视频交互的Socket
     */
    public final MultiVideoSocket getMultiVideoSocket() {
        RoomActivityBusinessable rBusinessable = businessable;

        // The chat socket is cast to MultiVideoSocket. The result is null when there is no
        // businessable or no socket.
        if (rBusinessable != null && rBusinessable.getChatSocket() != null) {
            return (MultiVideoSocket) businessable.getChatSocket();
        }
        return null;
    }

    /**
     * 收费上麦的二次确认弹窗
     */
    public final void showPaidCallConfirm(final MultiMatchUserBean bean) {
        // DialogUtils is created once and reused. If the activity is already gone on first use,
        // nothing is shown, and a later call tries again.
        if (dialogUtils == null) {
            if (activityRef.get() != null) {
                dialogUtils = new DialogUtils(activityRef.get());
            }
        }
        if (dialogUtils != null) {
            dialogUtils.createConfirmDialog(0, "提示",
                    ContextHolder.getContext().getResources().getString(R.string.multi_expense_call_tips),
                    "取消", "参与", new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int id) {
                            // Joining needs a coin balance of at least 200. A balance of exactly
                            // 200 proceeds to the start request, while 199 opens the recharge
                            // dialog instead.
                            if (UserInfoUtils.getLoginUserCoin6() >= 200) {
                                getMultiVideoSocket().requestMultiLoveStart(bean.getIsInvitation());
                                notifyClickGetMic();
                            } else {
                                if (activityRef.get() != null) {
                                    HandleErrorUtils.show6CoinNotEnoughDialog(
                                            ContextHolder.getContext().getResources().getString(R.string.multi_love_to_recharge_tips)
                                            , activityRef.get());
                                }
                            }
                        }

                        @Override
                        public void negative(int id) {
                        }

                    }).show();
        }
    }


    /**
     * Invoked through notifyClickGetMic, which this file calls right after each start request it
     * sends.
     */
    public interface ClickListener {
        void onClickGetMic();
    }

}
