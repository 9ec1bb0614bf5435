/*
 * Handles the bottom bar actions of a multi-user video room and owns the dialogs they open: the
 * call sequence dialog, the appointment list dialog and the gift box fragment. Clicks from
 * MultiVideoBottomView arrive through the OnMultiBottomViewListener methods. Some are forwarded to
 * an OnBottomClickListener, some open dialogs, and several also send statistics events. Gift box
 * data such as the online anchor receiver and the first mic user is cached in fields and pushed
 * into the gift box each time it is shown. As a lifecycle observer it subscribes to gift box and
 * PK game events on ON_CREATE, and on ON_DESTROY it detaches, closes dialogs and drops its
 * references. setSocketContext has to run before the actions that need roomBusiness or
 * dialogUtils.
 */
package cn.v6.multivideo.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.bean.GiftReceiver;
import cn.v6.multivideo.dialog.MultiAppointmentListDialog;
import cn.v6.multivideo.dialog.MultiSequenceDialog;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.multivideo.interfaces.GiftBoxView;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.dialog.baseroom.MultiGiftBoxDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents;

import com.common.base.autodispose.CommonObserver;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.v6.room.util.MultiRoomType;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天底部管理类
 */
public class MultiBottomManager implements MultiVideoBottomView.OnMultiBottomViewListener, LifecycleObserver, GiftBoxView<GiftReceiver> {

    public static final String TAG = "MultiBottomManager";
    public Activity activity;
    public FragmentManager fragmentManager;
    public RoomActivityBusinessable roomBusiness;
    public DialogUtils dialogUtils;

    /**
     * Remembered PK flag, applied to each sequence dialog this class creates and pushed to the
     * current one by setIsNeedShowPK.
     */
    public boolean needShowPk = false;

    public UserInfoBean firstMicUser = null;// 第一麦位用户 信息
    public MultiSequenceDialog sequenceDialog;

    /**
     * Type handed to the next sequenceDialog.show call; -1 is the reset value restored after each
     * showing in onClickCallSequence.
     */
    public int lastType = -1;
    public MultiAppointmentListDialog appointmentListDialog;

    /**
     * Callbacks the host receives for bottom bar actions this manager does not handle itself; each
     * call site checks for null first because onDestroy clears the listener.
     */
    public interface OnBottomClickListener {

        // 申请连麦
        void onClickRequestCall();

        // 取消点麦序弹窗
        void onCallQueenDialogDismiss();

        // 同意预约
        void onClickAgreeAppointment(String rid);

        void onClickMore();

        void onClickSecret(boolean visibility);

        void onClickPublicChat();

        void onClickPrivateChat();

        void onClickShare();
    }

    public OnBottomClickListener bottomClickListener;

    /**
     * 礼物在线主播用户
     */
    public GiftReceiver onlineAnchorReceiver;

    /**
     * Stores only the activity and fragment manager; roomBusiness, dialogUtils and the sequence
     * dialog stay null until setSocketContext runs.
     */
    public MultiBottomManager(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void setOnBottomClickListener(@NonNull OnBottomClickListener clickListener) {
        this.bottomClickListener = clickListener;
    }

    /**
     * Keeps the room business and dialog helper and builds a new sequence dialog carrying the
     * current PK flag; the bottomView argument is not stored.
     */
    public void setSocketContext(@NonNull RoomActivityBusinessable roomBusiness, MultiVideoBottomView bottomView, DialogUtils dialogUtils) {
        this.roomBusiness = roomBusiness;
        this.dialogUtils = dialogUtils;
        sequenceDialog = new MultiSequenceDialog(activity, roomBusiness);
        sequenceDialog.isNeedShowPK(needShowPk);
    }

    //关闭礼物机器人
    public void closeGiftBoxDialog() {
        // Hides the fragment found under the shared gift box tag; nothing happens when none is
        // attached.
        MultiGiftBoxDialog giftBox = getGiftBox();
        if (giftBox != null) {
            giftBox.hide();
        }
    }

    public void setLastType(int type) {
        lastType = type;
    }

    // 生命周期注册
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        LogUtils.d(TAG, "ON_CREATE");
        // Gift box and PK game subscriptions start here, so they begin when the owner lifecycle
        // delivers ON_CREATE to this observer.
        registerGiftBoxEvent();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        LogUtils.d(TAG, "ON_RESUME");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        LogUtils.d(TAG, "ON_PAUSE");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.d(TAG, "ON_DESTROY");
        // Detaching comes first so no gift box event can reopen the box while teardown runs.
        unregisterGiftBoxEvent();
        if (sequenceDialog != null) {
            if (sequenceDialog.isShowing()) {
                sequenceDialog.dismiss();
            }
            // The sequence dialog gets its own onDestroy whether or not it was showing.
            sequenceDialog.onDestroy();
        }
        if (appointmentListDialog != null && appointmentListDialog.isShowing()) {
            appointmentListDialog.dismiss();
        }
        // The gift box lookup needs fragmentManager, so it must run before the references below
        // are cleared; activity is the only reference kept.
        MultiGiftBoxDialog giftBox = getGiftBox();
        if (giftBox != null) {
            giftBox.hide();
        }
        fragmentManager = null;
        roomBusiness = null;
        bottomClickListener = null;
        dialogUtils = null;
    }

    /**
     * =============================================   礼物机器人事件订阅   =============================================
     **/
    /**
     * 礼物机器人事件
     */
    public EventObserver giftBoxObserver;

    /**
     * 注册订阅
     */
    public final void registerGiftBoxEvent() {
        // The observer is created once and reused, so repeated registerGiftBoxEvent calls attach
        // the same instance.
        if (giftBoxObserver == null) {
            giftBoxObserver = new EventObserver() {
                @Override
                public void onEventChange(Object data, String tag) {
                    // Only a GiftBoxEvent posted with tag "0" opens the gift box, with the event's
                    // gift id passed as the preselected gift position.
                    if ((data instanceof GiftBoxEvent) && "0".equals(tag)) {
                        GiftBoxEvent event = (GiftBoxEvent) data;
                        showGiftBox(event.getUserInfoBean(), event.getGiftId());
                    }
                }
            };
        }
        EventManager.getDefault().attach(giftBoxObserver, GiftBoxEvent.class);
        // The PK game subscription is tied to this registration; each call adds another RxBus
        // subscription.
        subscribePkGameEvents();
    }

    /**
     * 取消订阅
     */
    public final void unregisterGiftBoxEvent() {
        if (giftBoxObserver != null) {
            // Detaches only; the observer object is kept for a later registerGiftBoxEvent call.
            EventManager.getDefault().detach(giftBoxObserver, GiftBoxEvent.class);
        }
    }

    // 获取礼物机器人
    public MultiGiftBoxDialog getGiftBox() {
        // Returns whatever fragment carries the shared gift box tag, cast to MultiGiftBoxDialog,
        // or null when none exists; it needs fragmentManager, which onDestroy sets to null.
        Fragment fragment = fragmentManager.findFragmentByTag(BaseGiftBoxDialogV2.FRAGMENT_TAG);
        if (fragment != null) {
            return (MultiGiftBoxDialog) fragment;
        }
        return null;
    }

    /**
     * 订阅游戏类型消息
     */
    public final void subscribePkGameEvents() {
        // Runs only when the activity is a RoomControlActivity, whose holder id scopes the bus
        // events; the subscription ends on that activity's ON_DESTROY.
        if (activity instanceof RoomControlActivity) {
            RoomControlActivity roomControlActivity = (RoomControlActivity) activity;
            V6RxBus.INSTANCE.toObservable(roomControlActivity.getHolderId(), MultiPkGameEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtilsKt.bindLifecycle(roomControlActivity, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new CommonObserver<MultiPkGameEvent>() {
                        @Override
                        public void onNext(MultiPkGameEvent event) {
                            MultiPkGameEventFlag flag = event.getFlag();
                            // Invite, agree and over flags refresh the PK list only while the
                            // sequence dialog is on screen; any other flag, including the
                            // POP_CLOSE flag this class posts itself, is ignored here.
                            switch (flag) {
                                case GAME_PK_FLAG_INVITE:
                                case GAME_PK_FLAG_AGREE:
                                case GAME_PK_FLAG_OVER:
                                    if (sequenceDialog != null && sequenceDialog.isShowing()) {
                                        sequenceDialog.refreshPkList();
                                    }
                                    break;
                            }
                        }
                    });
        }
    }


    /**
     * =============================================  礼物机器人数据更新操作   =============================================
     **/

    @Override
    public void updateOnlineAnchor(GiftReceiver roomBean) {
        // Only cached here; showGiftBox and updateOnlineUsers push it into the gift box.
        onlineAnchorReceiver = roomBean;
    }

    @Override
    public void updateCoin(UpdateCoinWealthBean coinBean) {
        // The coin bean is not read; the open gift box just reloads its own coin value.
        BaseGiftBoxDialogV2 giftBox = getGiftBox();
        if (giftBox != null) {
            giftBox.loadCoin();
        }
    }

    public void updateFirstMicUserBean(UserInfoBean bean) {
        this.firstMicUser = bean;
    }

    @Override
    public void selectGift(String giftId) {
        // A gift id reaches the gift box only if it is already attached; with no box it is
        // dropped.
        BaseGiftBoxDialogV2 giftBox = getGiftBox();
        if (giftBox != null) {
            giftBox.setGiftPosition(giftId);
        }
    }

    public void updateOnlineUsers() {
        // Does nothing until both a gift box is attached and an online anchor has been cached.
        if (getGiftBox() != null && onlineAnchorReceiver != null) {
            getGiftBox().updateOnlineAnchor(onlineAnchorReceiver);
        }
    }

    // 生成专门给礼物机器人的参数
    public static GiftReceiver convert2GiftBoxList(List<MultiUserBean> multiUserBeans) {
        // Copies the alias and uid of each non-secret user into a new UserInfoBean. A null or
        // empty input yields a GiftReceiver with an empty list rather than null. Example: three
        // users, one of them secret, give a receiver list of two.
        List<UserInfoBean> list = new ArrayList<>();
        if (multiUserBeans != null && multiUserBeans.size() > 0) {
            for (MultiUserBean muBean : multiUserBeans) {
                if (muBean.isSecretType()) { // 私密身份不管
                    continue;
                }
                UserInfoBean bean = new UserInfoBean();
                bean.setUname(muBean.getAlias());
                bean.setUid(muBean.getUid());
                list.add(bean);
            }
        }
        GiftReceiver giftBoxUserBeans = new GiftReceiver();
        giftBoxUserBeans.setReceivers(list);
        return giftBoxUserBeans;
    }

    /**
     * The short overloads pass no preselected gift position and, unless given, no forced reopen to
     * the full showGiftBox.
     */
    public MultiGiftBoxDialog showGiftBox(UserInfoBean userInfoBean) {
        return showGiftBox(userInfoBean, null, false);
    }

    public MultiGiftBoxDialog showGiftBox(UserInfoBean userInfoBean, boolean needToGid) {
        return showGiftBox(userInfoBean, null, needToGid);
    }

    public MultiGiftBoxDialog showGiftBox(UserInfoBean userInfoBean, String giftPosition) {
        return showGiftBox(userInfoBean, giftPosition, false);
    }

    /**
     * 显示礼物机器人
     *
     * @param userInfoBean 默认索取对象
     * @param giftPosition 礼物位置信息
     * @param needToGid    是否强制重新打开礼物机器人
     */
    public MultiGiftBoxDialog showGiftBox(UserInfoBean userInfoBean, String giftPosition, boolean needToGid) {

        //默认打开
        if (activity == null || activity.isFinishing()) {
            // A missing or finishing activity returns null before any fragment work.
            return null;
        }
        // Without a login it posts a login dialog event and returns null, leaving the fragments
        // untouched.
        if (!UserInfoUtils.isLogin()) {
            V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
            return null;
        }
        // Three paths. With no tagged fragment, a new dialog is created and shown. An existing one
        // is hidden and replaced by a new instance under the same tag when needToGid is true or
        // another fragment sits above it. Otherwise the existing one is just shown again.
        Fragment fragment = fragmentManager.findFragmentByTag(BaseGiftBoxDialogV2.FRAGMENT_TAG);
        if (fragment == null) {
            MultiGiftBoxDialog newGiftBoxDialog = MultiGiftBoxDialog.getInstance();
            fragment = newGiftBoxDialog;
            newGiftBoxDialog.show(fragmentManager, BaseGiftBoxDialogV2.FRAGMENT_TAG);
        } else {
            MultiGiftBoxDialog baseGiftBoxDialog = (MultiGiftBoxDialog) fragment;
            if (needToGid || shouldReOpenGiftDialog()) {
                //隐藏dialog
                baseGiftBoxDialog.hide();

                MultiGiftBoxDialog newGiftBoxDialog = MultiGiftBoxDialog.getInstance();
                fragment = newGiftBoxDialog;
                newGiftBoxDialog.show(fragmentManager, BaseGiftBoxDialogV2.FRAGMENT_TAG);
            } else {
                //展示礼物机器人
                baseGiftBoxDialog.show();
            }
        }
        // Whichever path ran, the dialog gets the cached online anchor, which may be null, and the
        // requested receiver on each call.
        MultiGiftBoxDialog multiGiftBoxDialog = (MultiGiftBoxDialog) fragment;
        multiGiftBoxDialog.updateOnlineAnchor(onlineAnchorReceiver);
        multiGiftBoxDialog.setGiftReceiver(userInfoBean);
        // 默认选中礼物
        if (!TextUtils.isEmpty(giftPosition)) {
            multiGiftBoxDialog.setGiftPosition(giftPosition);
        }
        return multiGiftBoxDialog;
    }


    /**
     * 展示礼物机器人后，是不是应该重新打开礼物机器人？
     * 如果不是，那就直接show，不需要重新设置礼物接收者
     * 目前逻辑是只要礼物机器人上面覆盖了其它弹框就重新设置礼物接收者
     *
     * @return 是否重新设置礼物接收者
     */
    public boolean shouldReOpenGiftDialog() {
        boolean shouldReOpenGiftDialog;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            shouldReOpenGiftDialog = false;
        } else {
            // Keeps the index of the last gift box fragment in the manager's list and reports true
            // only when some fragment follows it. Example: [A, giftBox, B] gives index 1 of size
            // 3, so true; [A, giftBox] or a list with no gift box gives false.
            int index = -1;
            for (int i = 0; i < fragments.size(); i++) {
                Fragment temp = fragments.get(i);
                if (temp instanceof BaseGiftBoxDialogV2) {
                    index = i;
                }
            }

            if (index == -1 || index == fragments.size() - 1) {
                shouldReOpenGiftDialog = false;
            } else {
                shouldReOpenGiftDialog = true;
            }
        }
        return shouldReOpenGiftDialog;
    }


    /********************* impl onMultiBottomViewListener *********************************/
    @Override
    public void onApplyCall() { // 点击申请连麦
        // Checks run in order: missing context, statistics, login, beauty model files, then camera
        // and record permission; only a granted permission reaches onClickRequestCall.
        if (roomBusiness == null || activity == null) {
            return;
        }
        StatiscProxy.setEventTrackOfLoveStartModule(); // 统计事件

        if (!UserInfoUtils.isLogin()) { //  未登录 直接弹框提示
            V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
            return;
        }
        // Missing beauty model files end the request silently, with no message shown.
        if (!BeautyEffectResPresenter.getInstance().isExistModelFiles()) { //  美颜文件不存在 直接返回
            return;
        }
        PermissionManager.checkCameraAndRecordPermission(activity, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                // The listener is read through the static accessor at grant time, so one cleared
                // by onDestroy in the meantime is skipped.
                if (getBottomClickListener(MultiBottomManager.this) != null) {
                    getBottomClickListener(MultiBottomManager.this).onClickRequestCall();
                }
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    public void onCancleApplyCall() {
        // Only the positive button acts: it sends cancelMultiVideoLoveUser with the logged-in uid
        // over the chat socket, cast to MultiVideoSocket, when room business and socket are
        // present.
        dialogUtils.createConfirmDialog(1, activity.getResources().getString(R.string.InfoAbout),
                "确定要断开当前排麦状态吗？", "取消", "确定", new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int flag) {
                        if (getRoomBusiness(MultiBottomManager.this) != null) {
                            if (getRoomBusiness(MultiBottomManager.this).getChatSocket() != null) {
                                ((MultiVideoSocket) getRoomBusiness(MultiBottomManager.this).getChatSocket()).cancelMultiVideoLoveUser(UserInfoUtils.getLoginUID());
                            }
                        }
                    }

                    @Override
                    public void negative(int flag) {

                    }
                }).show();

    }

    @Override
    public void onCancleCall() {
        // Sends the same socket request as onCancleApplyCall; only the confirmation text differs.
        dialogUtils.createConfirmDialog(1, activity.getResources().getString(R.string.InfoAbout),
                "确定要断开当前连麦状态吗？", "取消", "确定", new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int flag) {
                        if (getRoomBusiness(MultiBottomManager.this) != null) {
                            if (getRoomBusiness(MultiBottomManager.this).getChatSocket() != null) {
                                ((MultiVideoSocket) getRoomBusiness(MultiBottomManager.this).getChatSocket()).cancelMultiVideoLoveUser(UserInfoUtils.getLoginUID());
                            }
                        }
                    }

                    @Override
                    public void negative(int flag) {

                    }
                }).show();

    }

    @Override
    public void onClickCallSequence() { // 点击麦序
        // The room counts as an appointment room only when getIsAbout() is exactly "1"; a null
        // room business or room info falls through to the sequence dialog.
        boolean isAbout = false;
        if (roomBusiness != null &&
                roomBusiness.getWrapRoomInfo() != null &&
                "1".equals(roomBusiness.getWrapRoomInfo().getIsAbout())) {
            isAbout = true;
        }
        if (isAbout) {
            // 点击预约列表
            if (appointmentListDialog == null) {
                // The appointment dialog is built once and reused; its agree click forwards the
                // rid to the listener.
                appointmentListDialog = new MultiAppointmentListDialog(activity);
                appointmentListDialog.setClickListener(rid -> notifyAgreeAppointment(rid));
            }
            if (!appointmentListDialog.isShowing()) {
                appointmentListDialog.show();
            }
        } else {
            if (sequenceDialog == null) {
                // Normally created by setSocketContext; this covers clicks that come before it,
                // using the current PK flag.
                sequenceDialog = new MultiSequenceDialog(activity, roomBusiness);
                sequenceDialog.isNeedShowPK(needShowPk);
            }
            // The dismiss listener is set again on each click, replacing the previous one.
            sequenceDialog.setOnDismissListener(dialog -> notifyCallQueenDialogDismiss(dialog));
            if (!sequenceDialog.isShowing()) {
                // show receives lastType before initData loads, and lastType then returns to -1,
                // so a type set through setLastType applies to one opening only.
                sequenceDialog.show(lastType);
                sequenceDialog.initData();
                lastType = -1; // 显示后 重置此值
            }
            // POP_CLOSE is posted on every sequence click, whether or not the dialog was already
            // showing.
            V6RxBus.INSTANCE.postEvent(new MultiPkGameEvent(MultiPkGameEventFlag.GAME_PK_FLAG_POP_CLOSE));
        }

    }

    @Override
    public void onClickGiftBox(String extendNewPageid) { // 点击 礼物
        // Uses the first mic user as the receiver and the page id as the preselected gift
        // position; statistics are sent even when showGiftBox returns null.
        showGiftBox(firstMicUser, extendNewPageid);
        StatiscProxy.setEventTrackOfFgiftModule();
        V6StatisticProxy.Companion.sendV6StatisticsEvent(
                RoomStatisticEvents.Companion.roomGiftClick(StatisticValue.getInstance().getRoomPageId()));
    }

    @Override
    public void onClickMore() { // 点击 更多
        // Only forwarded; nothing is sent to statistics for this click.
        if (bottomClickListener != null) {
            bottomClickListener.onClickMore();
        }

    }

    @Override
    public void onClickSecret(boolean visibility) { // 点击 隐私模式（可见和匿身）
        if (bottomClickListener != null) {
            bottomClickListener.onClickSecret(visibility);
        }
    }

    @Override
    public void onClickPublicChat() {
        if (bottomClickListener != null) {
            bottomClickListener.onClickPublicChat();
        }

        // Statistics are sent even when no listener is set.
        StatiscProxy.setEventTrackOfChatModule();
        V6StatisticProxy.Companion.sendV6StatisticsEvent(
                RoomStatisticEvents.Companion.roomChatClick(StatisticValue.getInstance().getRoomPageId()));
    }

    @Override
    public void onClickPrivateChat() {
        if (bottomClickListener != null) {
            bottomClickListener.onClickPrivateChat();
        }

        // Statistics are sent even when no listener is set.
        StatiscProxy.setEventTrackOfPchatModule();
        V6StatisticProxy.Companion.sendV6StatisticsEvent(
                RoomStatisticEvents.Companion.roomPrivateChatClick(StatisticValue.getInstance().getRoomPageId()));
    }

    @Override
    public void onClickShare() { // 点击 分享
        if (bottomClickListener != null) {
            bottomClickListener.onClickShare();
        }
        // Only the module event track is recorded for share, with no page-id statistics event.
        StatiscProxy.setEventTrackOfFshareModule();
    }

    public void updateVideoTemplate(MultiRoomType type) {
        // Creates the sequence dialog if needed so the template reaches it even before the first
        // sequence click.
        if (sequenceDialog == null) {
            sequenceDialog = new MultiSequenceDialog(activity, roomBusiness);
            sequenceDialog.isNeedShowPK(needShowPk);
        }
        sequenceDialog.updateVideoTemplate(type);
    }

    /**
     * The flag is stored for dialogs created later and passed to the current one at once.
     */
    public void setIsNeedShowPK(boolean isShow) {
        needShowPk = isShow;
        if (sequenceDialog != null) {
            sequenceDialog.isNeedShowPK(isShow);
        }
    }

    /**
     * Target of the appointment dialog's click; drops the rid when no listener is set.
     */
    private void notifyAgreeAppointment(String rid) {
        if (bottomClickListener != null) {
            bottomClickListener.onClickAgreeAppointment(rid);
        }
    }

    /**
     * The dismissed dialog is not used; only the listener is told.
     */
    private void notifyCallQueenDialogDismiss(DialogInterface dialog) {
        if (bottomClickListener != null) {
            bottomClickListener.onCallQueenDialogDismiss();
        }
    }

    /**
     * Static accessor used by the anonymous callbacks, so they read the field's value at callback
     * time.
     */
    public static RoomActivityBusinessable getRoomBusiness(MultiBottomManager bottomManager) {
        return bottomManager.roomBusiness;
    }

    public static OnBottomClickListener getBottomClickListener(MultiBottomManager bottomManager) {
        return bottomManager.bottomClickListener;
    }
}
