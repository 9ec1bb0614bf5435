/*
 * Abstract base for live-room fragments that keeps the shared room state and coordinates several
 * overlays. The popularity-rank popup and the gift runway take turns: while the runway shows, the
 * rank manager is told to intercept, and when the rank popup hides, the runway is asked to show.
 * The user mood popup is shown 500 ms later through a handler. Socket callbacks are re-run on the
 * UI thread through helper tasks. Lottery messages keep a list of live games that drives the
 * lottery icon and dialogs, and a chat filter throttles roll-screen messages. onDestroy tears down
 * the managers and nulls them, so later calls must check for null.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.garnetro.bean.GiftListBean;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.bean.LotteryGameGetBean;
import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.bean.RoomEventFloatBean;
import cn.v6.garnetro.bean.RunwayBean;
import cn.v6.garnetro.bean.RunwayLocationInfo;
import cn.v6.garnetro.bean.UpdateGiftNumBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import com.v6.room.bean.WrapRoomInfo;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.listener.OnChatMsgSocketCallBack;
import cn.v6.garnetro.presenter.runnable.PrivateChatControlable;
import cn.v6.garnetro.presenter.runnable.PublicChatControlable;
import cn.v6.garnetro.request.PopularRankRequest;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.ui.view.GiftCounterInfoView;
import cn.v6.garnetro.ui.view.GiftCounterView;
import cn.v6.garnetro.utils.MobileStarHelp;
import cn.v6.garnetro.utils.phone.GiftCounterBusinessManager;
import cn.v6.garnetro.utils.phone.PopularRankManager;
import cn.v6.garnetro.utils.phone.RunwayControl;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.IOnBackPressedListener;
import cn.v6.garnetro.view.interfaces.IOnKeyDownListener;
import cn.v6.garnetro.view.interfaces.OnRoomIMListener;
import cn.v6.garnetro.view.interfaces.RoomInputDialogListener;
import cn.v6.garnetro.widgets.RoomBannerLayout;
import cn.v6.sixroom.sglistmodule.dialog.BaseFansDialog;
import cn.v6.garnetro.widgets.phone.GiftBoxDialog;
import cn.v6.garnetro.widgets.phone.LotteryBeginDialog;
import cn.v6.garnetro.widgets.phone.LotteryInvolveDialog;
import cn.v6.garnetro.widgets.phone.LotteryWinDialog;
import cn.v6.infocard.util.UserInfoDialog;
import cn.v6.garnetro.widgets.phone.UserMoodPopupWindow;
import cn.v6.xiuchang.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Note:
 * 房间(固件)的相关功能,请尽量封装在这里,不要都用用到了才再写一遍,增加维护难度
 */

public abstract class BaseRoomFragment extends Fragment implements RoomFragmentBusinessable, OnChatMsgSocketCallBack,
        PrivateChatControlable, PublicChatControlable, PopularRankManager.NotifyPopularRankShowCallBack,
        RunwayControl.NotifyRunwayCallBack, IOnBackPressedListener, IOnKeyDownListener, OnRoomIMListener, RoomInputDialogListener {

    /**
     * Injected through setRoomBusiness; setLotteryGameListener reaches the chat socket through it,
     * so it must be set before that call.
     */
    protected RoomActivityBusinessable mRoomBusinessable;
    protected View rootView;
    protected WrapRoomInfo mWrapRoomInfo;
    protected BaseRoomActivity mBaseRoomActivity;
    /**
     * Bundle keys under which the room id, anchor id and fragment type are passed to room
     * fragments.
     */
    public final static String RID_KEY = "rid";
    public final static String RUID_KEY = "ruid";
    public static final String FRAGMENT_TYPE_KEY = "fragmentType";
    protected static final int HANDLER_REFRESH_CHAT = 17;
    /**
     * Integer codes exposed to subclasses and other callers; none of them is read inside this
     * class.
     */
    public static final int SING_WAR = 1306;
    public static final int CHANGZHAN_BEGIN = 113;
    public static final int CHANGZHAN_FINISH = 117;
    public static final int CHANGZHAN_TIME = 119;
    public static final int CHANGZHAN_FINAL = 129;
    public static final int CHANGZHAN_VOTE = 7014;
    public static final int HEAD_LINE = 4081;
    /**
     * 小游戏的消息
     */
    public static final int MINI_GAME = 4082;
    /**
     * 小游戏打开的消息
     */
    public static final int MINI_GAME_OPEN = 7011;
    /**
     * 小游戏关闭的消息
     */
    public static final int MINI_GAME_CLOSE = 7012;
    public static final int INDEX_RECTOP = 4083;
    /**
     * 滚屏消息的间隔(毫秒)
     */
    public static final long ROOL_CHAT_INTERVAL = 3000L;
    /**
     * 连续滚屏消息的最小间隔(毫秒)
     */
    public static final long STOP_ROOL_CHAT_INTERVAL = 1000L;
    /**
     * Passed to GiftCounterBusinessManager in initGiftCounterBusinessManager, so it must be set
     * before that call.
     */
    public int mRoomType;
    protected String rid;
    /* 主播id */
    protected String ruid;
    public UserInfoDialog mUserInfoDialog;
    /**
     * 礼物弹出框
     */
    protected GiftBoxDialog mGiftBoxDialog;
    protected MobileStarHelp mMobileStarHelp;
    /**
     * 粉丝数量信息框
     */
    protected BaseFansDialog mFansDialog;
    /**
     * 事件悬浮窗
     */
    protected RoomBannerLayout event_banner;
    protected CompositeDisposable mFragmentDisposable = new CompositeDisposable();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment; it
     * only carries the delayed mood-popup runnable, and onDestroy clears it.
     */
    Handler handler = new Handler();
    protected ArrayList<RepertoryBean> repertoryBeans = new ArrayList<>();
    protected List<RoomEventFloatBean> eventFloats;

    /**
     * Both managers are built at construction with this fragment as their callback; onDestroy (and
     * hideRunway for the runway) sets them to null, which is why most uses test them first.
     */
    protected PopularRankManager mPopularRankManager = new PopularRankManager(this);
    protected RunwayControl mRunwayControl = new RunwayControl(this);
    protected GiftCounterInfoView mGiftCounterInfoView;
    protected GiftCounterView mGiftCounterView;
    protected GiftCounterBusinessManager mGiftCounterBusinessManager;
    /**
     * Time of the last message that reset the roll window; 0 means no message has been marked yet,
     * which follChatFiltration treats as outside the window.
     */
    private long lastChatTime;
    /**
     * Set by ordinary messages inside or outside the window; while set, a roll message within
     * STOP_ROOL_CHAT_INTERVAL of lastChatTime is dropped.
     */
    private boolean hasRecentRollChat;
    /**
     * Counts roll messages passed inside one window; only rollChatMark resets it.
     */
    private int rollChatCount = 0;

    UserMoodPopupWindow moodPopupWindow;
    private PopularRankRequest popularRankRequest;
    /**
     * 抽奖游戏布局
     */
    protected FrameLayout fl_lottery;
    protected LotteryBeginDialog lotteryBeginDialog;
    LotteryWinDialog lotteryWinDialog;
    LotteryInvolveDialog lotteryInvolveDialog;
    /**
     * Games reported as running; contains and remove depend on LotteryGameBean equality, so a
     * repeated message for the same game is not added twice.
     */
    List<LotteryGameBean> lotteryGameList = new ArrayList<>();
    protected ImageView iv_lottery;
    protected boolean isClickLotteryIcon = false;//用于控制点击抽奖icon时，dialog的弹出状态
    protected boolean isShowLotteryIcon = false;//用于控制接收到抽奖消息博，抽奖icon的显示或隐藏的状态

    /**
     * Created lazily by addSubscribe and emptied in onDestroyView.
     */
    private CompositeDisposable subscriptions;

    public void setRoomBusiness(RoomActivityBusinessable roomBusiness) {
        mRoomBusinessable = roomBusiness;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseRoomActivity, or this cast throws ClassCastException; the lottery
        // methods use this field, so they depend on this call having run.
        mBaseRoomActivity = (BaseRoomActivity) getActivity();
    }

    /**
     * Default visibility answer; subclasses may override it.
     */
    public boolean getGiftVisibility() {
        return true;
    }


    /**
     * The four chat-view hooks below are empty defaults for subclasses to override.
     */
    @Override
    public void showPrivateChatView(UserInfoBean userinfo) {
    }

    @Override
    public void hidePrivateChatView() {
    }

    @Override
    public void showPublicChatView(UserInfoBean userinfo) {
    }

    @Override
    public void hidePublicChatView() {
    }

    @Override
    public UserInfoDialog getUserInfoDialog() {
        return mUserInfoDialog;
    }

    public void setUserInfoDialog(UserInfoDialog dialog) {
        mUserInfoDialog = dialog;
    }

    /**
     * 显示用户心情的弹窗
     *
     * @param anchorUid   目标主播的uid
     * @param moodContent 心情文字，如果没有则请求人气榜信息
     * @param popupWindow 显示弹窗的anchor
     * @param xOffsetDp   水平偏移量 dp
     * @param yOffsetDp   垂直偏移量 dp
     */
    protected void showUserMood(final String anchorUid, final String moodContent, final View popupWindow, final int xOffsetDp, final int yOffsetDp) {
        // The rank manager is told to intercept whenever the runway is showing, so the rank popup
        // does not cover it. Then, if this anchor already owns the recorded mood uid, the rank
        // popup is dismissed; if no mood text is given, a rank request is sent. Empty text or the
        // same anchor closes the mood popup and stops. Otherwise the popup is built once, the dp
        // offsets are converted to pixels (10 dp at density 3.0 gives 30 px), and it is shown 500
        // ms later.
        final Activity activity = getActivity();
        boolean active = isFragmentActive(activity);
        if (active && mPopularRankManager != null) {
            mPopularRankManager.setIntercept(mRunwayControl == null ? false : mRunwayControl.isShow());
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // mMoodUid on the activity holds the anchor whose rank was last requested;
        // requestPopularRank writes it.
        if (((BaseRoomActivity) activity).mMoodUid.equals(anchorUid)) {
            mPopularRankManager.dismiss();
        } else if (TextUtils.isEmpty(moodContent) && !((BaseRoomActivity) activity).mMoodUid.equals(anchorUid)) {
            requestPopularRank(anchorUid, popupWindow);
        }
        if (TextUtils.isEmpty(moodContent) || ((BaseRoomActivity) activity).mMoodUid.equals(anchorUid)) {
            dismissUserMood();
            return;
        }

        Context context = getContext();
        if (context != null) {
            Resources r = context.getResources();
            if (moodPopupWindow == null) {
                moodPopupWindow = new UserMoodPopupWindow(context);
                // The dismiss listener is attached only when the popup is first created, so it
                // keeps the anchorUid and anchor view from that first call.
                moodPopupWindow.setOnDismissListener(new MoodDismissListener(this, anchorUid, popupWindow));
            }
            moodPopupWindow.setMood(moodContent);
            float xOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xOffsetDp, r.getDisplayMetrics());
            float yOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yOffsetDp, r.getDisplayMetrics());
            if (activity.isFinishing())
                return;
            // The runnable is queued on handler so that onDestroy can remove it if the fragment
            // goes away before it runs.
            handler.postDelayed(new ShowMoodRunnable(this, activity, popupWindow, xOffset, yOffset), 500);
        }
    }

    /**
     * Clears the manager's show-mood flag, then sends the request only while the manager is not
     * cancelled; the callback is created once and receives isCancle, which is false wherever it is
     * built. The anchor is recorded as mMoodUid after sending, so the next showUserMood call for
     * the same anchor dismisses the rank popup instead of requesting it again.
     */
    private void requestPopularRank(final String anchorUid, final View popupWindow) {
        final FragmentActivity activity = getActivity();
        mPopularRankManager.setShowUserMood(false);
        boolean isCancle = mPopularRankManager.isCancle();
        if (!isCancle) {
            if (popularRankRequest == null) {
                popularRankRequest = new PopularRankRequest(new PopularRankCallback(this, activity, isCancle, popupWindow));
            }
            popularRankRequest.getAnchorPopularRank(activity, anchorUid);
            ((BaseRoomActivity) activity).mMoodUid = anchorUid;
        }
    }

    /**
     * 针对滚屏等环境进行判断，如果用户已经离开房间，Fragment就没有存在的意义了。。。
     *
     * @return true 表示fragment存活，false表示不存活或者Activity已经finish
     */
    protected boolean isFragmentActive(final Activity activity) {
        // All three checks are needed: a null activity, a finishing one, or a fragment no longer
        // added to it all count as inactive.
        return activity != null && !activity.isFinishing() && isAdded();
    }


    protected void onReceivePopularRankBeanMsg(PopularRankBean popularRankBean) {
        final FragmentActivity activity = getActivity();
        // The rank is applied only when the runway control exists and is not showing; once the
        // runway is torn down (null), rank updates are also ignored.
        boolean setRank = mRunwayControl != null && !mRunwayControl.isShow() ? true : false;
        if (!isFragmentActive(activity) || !setRank) {
            return;
        }
        mPopularRankManager.setPoplarRank(popularRankBean);
    }

    protected void dismissUserMood() {
        if (moodPopupWindow != null && moodPopupWindow.isShowing()) {
            moodPopupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending mood-popup runnable so that it cannot show after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        mPopularRankManager.onDestory();
        mPopularRankManager = null;
        if (mRunwayControl != null) {
            mRunwayControl.onDestory();
        }
        mRunwayControl = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the work registered through addSubscribe when the view is destroyed; the user
        // info dialog is closed as well.
        unSubscribe();
        LogUtils.e("onDestroyView", "onDestroyView----");
        if(mUserInfoDialog != null && mUserInfoDialog.isShowing()){
        	mUserInfoDialog.dismiss();
        }
    }

    protected void unSubscribe() {
        if (subscriptions != null) {
            // CompositeDisposable.clear disposes every member but leaves the container usable, so
            // addSubscribe can still add to it after a new view is created.
            subscriptions.clear();
        }
    }

    protected void addSubscribe(Disposable disposable) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(disposable);
    }

    @Override
    public void receiveFansTm(final String data) {
        // Runs the handling on the UI thread through RxSchedulersUtil; updateGiftNum and
        // onGiftListInit below follow the same pattern.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new ReceiveFansTmTask(this, data));
    }

    public abstract void clearGiftList();

    @Override
    public void updateGiftNum(final UpdateGiftNumBean bean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new UpdateGiftNumTask(this, bean));
    }

    public abstract void openGiftBox(String caid);

    public void onGiftListInit(final GiftListBean gbl) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new GiftListInitTask(this, gbl));
    }

    protected void initMobileStar(Activity activity, RoomActivityBusinessable mRoomBusinessable,
                                  RoomFragmentBusinessable mRoomFragment, RelativeLayout container) {
        // Built only once; later calls are ignored even if they pass a different activity or
        // container.
        if (mMobileStarHelp == null) {
            mMobileStarHelp = new MobileStarHelp(activity,
                    mRoomBusinessable, mRoomFragment, container);
            mMobileStarHelp.getMobileStarState();
        }
    }

    @Override
    public WrapRoomInfo getWrapRoomInfo() {
        return this.mWrapRoomInfo;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * 清空礼物窗口
     */
    protected void clearGiftDialogSet() {
        if (mGiftBoxDialog != null) {
            // The cleared dialog is dropped so that it is not reused.
            mGiftBoxDialog.cleanDada();
            mGiftBoxDialog = null;
        }
    }

    @Override
    public void onShowPopularRank(boolean isShow) {
        LogUtils.e("onShowPopularRank", "onShowPopularRank=====isShow=====" + isShow);
        // Hand-off: when the rank popup closes, a waiting runway gets its turn.
        if (!isShow) {
            showRunway();
        }
    }


    @Override
    public void onShowRunwayState(boolean isShow) {
        final FragmentActivity activity = getActivity();
        if (!isFragmentActive(activity) || mPopularRankManager == null) {
            return;
        }

        // When the runway hides, an intercept left on the rank manager is cancelled first. The
        // subclass hook runs next, and the intercept is then set to match the runway, so the rank
        // stays blocked exactly while the runway shows.
        if (!isShow && mPopularRankManager.isIntercept()) {
            mPopularRankManager.cancelIntercept();
        }
        onShowGiftRunwayState(isShow);
        mPopularRankManager.setIntercept(isShow);
    }

    protected void onShowGiftRunwayState(boolean isShow) {
    }

    /**
     * 跑道:是否显示(已经显示,就不显示人气榜)
     */
    protected boolean isGiftRunWayShow() {
        return mRunwayControl != null ? mRunwayControl.isShow() : false;
    }

    @Override
    public void hideRunway() {
        // After this the control is null, so runwayIsHide returns true and every other runway
        // method does nothing; nothing in this class creates it again.
        if (mRunwayControl != null) {
            mRunwayControl.onDestory();
        }
        mRunwayControl = null;
    }

    protected void initRunwayInfo(RunwayLocationInfo info) {
        final FragmentActivity activity = getActivity();
        if (!isFragmentActive(activity) || mRunwayControl == null) {
            return;
        }
        mRunwayControl.initRunwayInfo(activity, info);
    }

    protected void showRunway() {
        if (mRunwayControl != null) {
            mRunwayControl.showRunwayPop();
        }
    }

    public void addRunway(RunwayBean info) {
        if (mRunwayControl != null) {
            // The current rank-popup state is passed so the runway knows whether the rank is on
            // screen when the item is added.
            mRunwayControl.addRunwayItem(info, mPopularRankManager == null ? false : mPopularRankManager.isShow());
        }
    }

    public boolean runwayIsHide() {
        return mRunwayControl == null;
    }

    protected void setEventData() {
        // 悬浮图标
        eventFloats = mWrapRoomInfo.getEventFloats();
        if (eventFloats != null && eventFloats.size() > 0) {
            event_banner.setLiveStatus(true);
            // 初始化活动数据
            event_banner.initBannerView(eventFloats);
            event_banner.setBannerJsCallBack(new EventBannerJsCallBack(this));
            event_banner.onResume();
        } else {
            event_banner.setVisibility(View.GONE);
        }
    }

    protected void onReceiveError(ErrorBean errorBean) {
        // Runs the error handling on the UI thread through ReceiveErrorRunnable.
        RxSchedulersUtil.doOnUiThread(new ReceiveErrorRunnable(this, errorBean));
    }

    /**
     * 初始化GiftCounterBusinessManager
     */
    protected void initGiftCounterBusinessManager(BaseRoomActivity mBaseRoomActivity) {
        // The counter views and mRoomType are passed as they are, so they must be assigned before
        // this is called.
        this.mGiftCounterBusinessManager = new GiftCounterBusinessManager(mBaseRoomActivity);
        this.mGiftCounterBusinessManager.initGiftCounterManager(mGiftCounterInfoView, mGiftCounterView, mRoomType);
    }

    /**
     * 设置游戏抽奖
     */
    public void setLotteryGameListener() {
        // Requires mRoomBusinessable and its chat socket to be available; socket lottery events
        // are routed to this fragment through LotteryGameSocketListener.
        mRoomBusinessable.getChatSocket().setLotteryGameListener(new LotteryGameSocketListener(this));
    }

    /**
     * 设置游戏抽奖按钮，在子类中根据直播间类型，决定抽奖按钮的显示类型
     */
    protected void setLotteryVisible() {
    }

    /**
     * 处理单条抽奖游戏消息：发起成功提示、中奖弹窗及抽奖icon的显示状态
     */
    void onLotteryGameMessage(LotteryGameBean bean) {
        // A game started by the logged-in user whose isEnd is "0" confirms the user's own start
        // request: the start dialog closes and a toast is shown.
        if (lotteryBeginDialog != null && !mBaseRoomActivity.isFinishing()
                && bean.getUid().equals(UserInfoUtils.getLoginUID()) && "0".equals(bean.getIsEnd())) {
            lotteryBeginDialog.dismiss();
            ToastUtils.showToast("发起房间抽奖成功");
        }
        // A new game is recorded and the icon turns red, unless the involve dialog is already
        // open.
        if (!lotteryGameList.contains(bean)) {
            lotteryGameList.add(bean);
            if (lotteryInvolveDialog == null || !lotteryInvolveDialog.isShowing()) {
                iv_lottery.setImageResource(R.drawable.lottery_box_red_selector);
            }
        }
        // An ended game (isEnd "1") is removed, even when it was added just above. Winners are
        // found by appending "," to the comma-joined user list and searching it for ",uid,": for
        // list "12,34" and uid 34, ",34," is found in "12,34,". Prizes add up in one reused win
        // dialog, which is skipped while the activity's mPauseAnimation is set.
        if (lotteryGameList.contains(bean) && "1".equals(bean.getIsEnd())) {
            lotteryGameList.remove(bean);
            if (UserInfoUtils.isLogin() && (bean.getUserList() + ",").contains("," + UserInfoUtils.getLoginUID() + ",")
                    && !mBaseRoomActivity.mPauseAnimation) {
                if (lotteryWinDialog == null) {
                    lotteryWinDialog = new LotteryWinDialog(mBaseRoomActivity);
                }
                lotteryWinDialog.addPrize(bean.getPrize());
                if (!lotteryWinDialog.isShowing()) {
                    lotteryWinDialog.show();
                }
            }
        }
        // With games left, the icon stays visible and an open involve dialog triggers a fresh list
        // request; with none left, the icon hides and the dialog closes.
        if (lotteryGameList.size() > 0) {
            iv_lottery.setVisibility(View.VISIBLE);
            isShowLotteryIcon = true;
            if (lotteryInvolveDialog != null && !mBaseRoomActivity.isFinishing() && lotteryInvolveDialog.isShowing()) {
                mBaseRoomActivity.sendGetLotteryGame();
            }
        } else {
            iv_lottery.setVisibility(View.GONE);
            isShowLotteryIcon = false;
            if (lotteryInvolveDialog != null && !mBaseRoomActivity.isFinishing() && lotteryInvolveDialog.isShowing()) {
                lotteryInvolveDialog.dismiss();
            }
        }
    }

    /**
     * 处理抽奖游戏列表，刷新或弹出参与抽奖的dialog
     */
    void onLotteryGameList(LotteryGameGetBean bean) {
        // A null or empty content list is ignored, so the current games stay in place. The involve
        // dialog is built once, with lotteryGameList and the room's lottery type, and only when
        // the room info carries lottery data. An open dialog is refreshed. isClickLotteryIcon is a
        // one-shot request: it is consumed here to reset the icon to its normal image and open the
        // dialog.
        if (bean.getContent() != null && bean.getContent().size() > 0) {
            lotteryGameList.clear();
            lotteryGameList.addAll(bean.getContent());
            setLotteryVisible();
            isShowLotteryIcon = true;
            if (mWrapRoomInfo != null && mWrapRoomInfo.getLotteryGameInfo() != null) {
                if (lotteryInvolveDialog == null) {
                    lotteryInvolveDialog = new LotteryInvolveDialog(mBaseRoomActivity, lotteryGameList,
                            mWrapRoomInfo.getLotteryGameInfo().getType());
                }
                if (lotteryInvolveDialog.isShowing()) {
                    lotteryInvolveDialog.notifyLotteryList();
                }
                if (isClickLotteryIcon) {
                    isClickLotteryIcon = false;
                    iv_lottery.setImageResource(R.drawable.lottery_box_selector);
                    lotteryInvolveDialog.show();
                }
            }
        }
    }


    /**
     * 聊天过滤机制
     *
     * @return 过滤后的消息，被过滤时为null
     */
    public RoommsgBean follChatFiltration(RoommsgBean roommsgBean) {
        // Worked case: a normal message at T sets hasRecentRollChat and marks T. A roll message at
        // T+800 ms is inside both the 3000 ms and 1000 ms windows, so it is dropped. One at T+1500
        // ms passes, flagged as roll, clears the flag, raises the count to 1 and leaves
        // lastChatTime at T. A roll message at T+3500 ms falls outside the window, so it is
        // flagged as a release and re-marks the time.
        long nowTime = System.currentTimeMillis();
        long stopTime = nowTime - lastChatTime;
        //判断是否在滚屏频率间隔之内
        if (lastChatTime != 0 && stopTime <= ROOL_CHAT_INTERVAL) {
            //判断是否是滚屏消息
            if (1 == roommsgBean.getChatStyle()) {
                //判断是否满足连续滚屏频率要求
                if (hasRecentRollChat && stopTime <= STOP_ROOL_CHAT_INTERVAL) {
                    return null;
                }
                hasRecentRollChat = false;
                roommsgBean.setRollChat(true);
                rollChatCount++;
                // Inside one window, the 51st roll message and every later one return null until a
                // mark resets the count.
                if (rollChatCount > 50) {
                    roommsgBean = null;
                }
                return roommsgBean;
            }
            hasRecentRollChat = true;
        } else if (1 == roommsgBean.getChatStyle()) {
            // Outside the window a roll message passes and clears the flag.
            hasRecentRollChat = false;
            roommsgBean.setReleaseRollChat(true);
        } else {
            hasRecentRollChat = true;
        }
        rollChatMark(roommsgBean, nowTime);
        return roommsgBean;
    }

    /**
     * 滚屏消息标记，重置
     */
    public void rollChatMark(RoommsgBean roommsgBean, long nowTime) {
        // Resets the roll count, clears the message's roll flag and starts a new window at
        // nowTime; follChatFiltration calls it for every message except roll messages inside the
        // window.
        rollChatCount = 0;
        roommsgBean.setRollChat(false);
        lastChatTime = nowTime;
    }

}
