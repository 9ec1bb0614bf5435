/*
 * Base for room pages that holds shared room state and common room features. In onCreate it takes
 * four view models from the activity's ViewModelStore, so the host and sibling fragments see the
 * same instances, and four scoped to this fragment. It keeps mWrapRoomInfo, rid and ruid current
 * by observing the shared room info, and it passes requests to enter another room to the host
 * given through setRoomBusiness. In onViewCreated it tracks the root height, reads layout
 * dimensions and attaches the fly-screen and effects layers to their lazy ViewStubs. It also
 * provides helpers for the chat dialogs, the unread badge, finding the gift box in the child
 * FragmentManager and the More panel. Subclasses implement the abstract hooks, and releaseSubViews
 * and releaseRoomResources are left for the page to call at teardown.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseEventFragment;
import com.common.widget.ClearScreenLayout;
import com.v6.room.api.LotteryHandle;
import com.v6.room.api.LotteryHandleProvider;
import com.v6.room.api.MaiXuListHandle;
import com.v6.room.bean.SofaBean;
import com.v6.room.api.PrivateChatDialogHandle;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.ChatMicBean;
import com.v6.room.bean.SpecialGiftTipBean;
import com.v6.room.bean.UpdateGiftNumBean;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.control.PkLayoutControl;
import com.v6.room.viewmodel.RoomBusinessViewModel;
import com.v6.room.viewmodel.RoomSocketViewModel;

import java.util.ArrayList;
import java.util.List;

import cn.v6.callv2.viewmodel.RoomConnectSeatViewModel;
import cn.v6.callv2.viewmodel.VoiceConnectViewModel;
import cn.v6.chat.impl.PrivateChatDialogHandleImpl;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GiftListBean;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.dialog.FansCardUserDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.listener.OnChatMsgSocketCallBack;
import cn.v6.garnetro.manager.GrabGiftManager;
import cn.v6.garnetro.manager.HeatMissionManager;
import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.manager.RoomMiddleEventFloatManager;
import cn.v6.garnetro.presenter.ServerGuidePresenter;
import cn.v6.garnetro.ui.phone.call.CallSequenceManager;
import cn.v6.garnetro.ui.phone.call.VideoMaiXuListHandle;
import cn.v6.garnetro.presenter.SofaPresenter;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.ui.view.rain.RainViewGroup;
import cn.v6.garnetro.utils.RunnableDelayedTaskProcessor;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.IOnBackPressedListener;
import cn.v6.garnetro.viewmodel.RoomRemindViewModel;
import cn.v6.garnetro.viewmodel.RoomTypeViewModel;
import cn.v6.garnetro.viewmodel.SayHiViewModel;
import cn.v6.garnetro.viewmodel.SofaViewModel;
import cn.v6.garnetro.widgets.SofaCrownHeadView;
import cn.v6.garnetro.widgets.phone.SpecialThanksView;
import cn.v6.garnetro.widgets.phone.connect.RoomSeatExtraFrameLayout;
import cn.v6.garnetro.widgets.phone.connect.RoomSeatPkFrameLayout;
import cn.v6.garnetro.widgets.phone.connect.RoomSeatSelectFrameLayout;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.v6library.bean.CallUserListBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.infocard.util.UserInfoDialog;
import cn.v6.infocard.util.UserInfoDialogBridging;

/**
 * 房间页面(全屏房间等)的业务基类: 房间信息和业务数据、房间的聊天弹窗和用户资料卡、沙发和新手引导、
 * 底部栏和更多面板的公共部分. 由 RoomFragment 作为子页面创建, 通过 setRoomBusiness 拿到宿主的业务.
 */
public abstract class BaseRoomBusinessFragment extends BaseEventFragment implements RoomFragmentBusinessable, OnChatMsgSocketCallBack,
        IOnBackPressedListener {

    private static final String TAG = "BaseRoomBusinessFragment";

    protected View rootView;
    /**
     * Both start from the anchor fields of the shared view model in onCreate. Each WrapRoomInfo
     * that carries a room-info bean overwrites them. ruid feeds isRoomAnchor, the private chat
     * handle and the fans card URL.
     */
    protected String rid;
    protected String ruid;
    public int mRoomType;
    /**
     * Null until the first valid room info is observed; showFansCardDialog treats null as a fans
     * group that is not open.
     */
    protected WrapRoomInfo mWrapRoomInfo;
    /**
     * Null until setRoomBusiness is called. While it is null, onShowEnterRoom leaves a pending
     * request in the LiveData untouched.
     */
    protected RoomActivityBusinessable mRoomBusinessable;

    protected RoomBusinessViewModel mRoomBusinessViewModel;
    protected RoomConnectSeatViewModel connectSeatViewModel;
    protected RoomSocketViewModel mRoomSocketViewModel;
    protected VoiceConnectViewModel mVoiceConnectViewModel;
    protected RoomTypeViewModel mRoomTypeViewModel;
    protected SayHiViewModel mSayHiViewModel;
    protected SofaViewModel sofaViewModel;
    protected RoomRemindViewModel roomRemindViewModel;

    @Autowired
    public RoomChatHandleProvider mRoomChatHandleProvider;
    protected PublicChatDialogHandle mPublicChatDialogHandle;
    protected PrivateChatDialogHandle mPrivateChatDialogHandle;
    protected MaiXuListHandle maixuListvatarHandle;
    protected LotteryHandle lotteryHandle;

    protected SofaPresenter sofaPresenter;
    protected ServerGuidePresenter mGuidePresenter;
    protected RunnableDelayedTaskProcessor runnableDelayedTaskProcessor;
    /**
     * Created with the fragment, so it is never null; releaseRoomResources cancels every request
     * registered in it.
     */
    protected CallbacksManager cancelableCallbacks = new CallbacksManager();
    protected RoomMiddleEventFloatManager roomMiddleEventFloatManager;
    protected HeatMissionManager mHeatMissionManager;
    protected GrabGiftManager mGrabGiftManager;
    protected CallSequenceManager mCallSequenceManager;
    private UserInfoDialog userInfoDialog;

    protected RoomTitleView mRoomTitleView;
    protected TextView titleTextView;
    protected TextView unreadMsgCountView;
    protected TextView privateMsgUnreadCountTv;
    protected ClearScreenLayout clearScreenLayout;
    /**
     * Built at construction; a tap on the clear-screen layout goes to onClearLayoutClick, which
     * closes both chat dialogs.
     */
    protected ClearScreenLayout.OnLayoutClickListener clearLayoutListener = view -> onClearLayoutClick();
    protected LinearLayout ll_bottom_wrapper;
    protected View bottomCenterBannerLayout;
    protected PkLayoutControl pkLayout;
    protected View pkBaseLine;
    protected View programGuideLayout;
    protected ImageView iv_lottery;
    protected ImageView iv_lottery_dot;
    protected TextView tv_lottery_time;
    protected TextView iv_msg;
    protected SofaCrownHeadView ivSofaCrownPic;
    protected V6ImageView iv_more;
    protected View moreDotIv;
    protected TextView moreCountTv;
    protected V6ImageView moreCountSmallIv;
    protected ImageView ivCloseRoom;
    protected SpecialThanksView mSpecialThanksView;
    protected Fragment hfWebViewFragment;
    protected RoomSeatExtraFrameLayout videoLayoutContainer;
    protected RoomSeatSelectFrameLayout mConnectSeatSelectFrameLayout;
    protected RoomSeatPkFrameLayout extraPkFrameLayout;
    protected RainViewGroup rainViewGroup;

    protected ChatMicBean mChatMicBean;
    /**
     * Starts as an empty list rather than null.
     */
    protected List<CallUserListBean> mCallUserListBeans = new ArrayList<>();
    /**
     * 更多面板上的任务、活动红点
     */
    protected boolean mTaskRedDotShow;
    protected boolean mDurationActivitiesRedDotShow;
    /**
     * 更多面板里是否显示连麦
     */
    protected boolean mIsShowCall;
    /**
     * 当前用户是否在连麦
     */
    protected boolean mIsCallUser;
    /**
     * 聊天 socket 刚建立, 下一次认证的权限要应用到房间
     */
    protected boolean isCreaetSocket;
    protected boolean isGiftBoxShow;
    protected boolean isInputShow;
    protected int mPkGameMode;
    /**
     * 礼物盒打开时的高度
     */
    protected int mGiftHeight;
    /**
     * PK 布局把公聊向上推的距离
     */
    protected int gameOffsetY;
    /**
     * 礼物浮层和公聊之间的距离
     */
    protected int giftToChatOffset;
    /**
     * 输入框弹出时公聊的高度
     */
    protected int hiddenChatHeight;
    /**
     * 房间区域的长边
     */
    protected int roomSize;
    /**
     * 房间根布局的高度
     */
    protected int rootHeight;
    /**
     * 更多按钮的定制图标, 为空时用默认图标
     */
    protected String specifyUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached, which cannot happen this late in
        // onCreate.
        FragmentActivity activity = requireActivity();
        // Activity scope: the host and other fragments that ask the same activity get these same
        // instances.
        mRoomBusinessViewModel = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
        connectSeatViewModel = new ViewModelProvider(activity).get(RoomConnectSeatViewModel.class);
        mVoiceConnectViewModel = new ViewModelProvider(activity).get(VoiceConnectViewModel.class);
        mRoomTypeViewModel = new ViewModelProvider(activity).get(RoomTypeViewModel.class);
        // Fragment scope: these are private to this page and are cleared when the fragment is
        // destroyed.
        mRoomSocketViewModel = new ViewModelProvider(this).get(RoomSocketViewModel.class);
        mSayHiViewModel = new ViewModelProvider(this).get(SayHiViewModel.class);
        sofaViewModel = new ViewModelProvider(this).get(SofaViewModel.class);
        roomRemindViewModel = new ViewModelProvider(this).get(RoomRemindViewModel.class);
        runnableDelayedTaskProcessor = new RunnableDelayedTaskProcessor(this);
        mGrabGiftManager = new GrabGiftManager(activity);
        mGuidePresenter = new ServerGuidePresenter();
        maixuListvatarHandle = new VideoMaiXuListHandle(this);
        // ARouter returns null when no provider is registered for this interface. In that case
        // lotteryHandle stays null, and every use must check for it.
        LotteryHandleProvider lotteryHandleProvider = ARouter.getInstance().navigation(LotteryHandleProvider.class);
        if (lotteryHandleProvider != null) {
            lotteryHandle = lotteryHandleProvider.createLotteryHandle();
        }
        // Initial values used before any room info arrives; onWrapRoomInfo replaces them.
        rid = mRoomBusinessViewModel.getAnchorRid();
        ruid = mRoomBusinessViewModel.getAnchorUid();
        // Owned by this fragment, so delivery stops on destroy. A value that is already loaded is
        // delivered once the fragment starts.
        mRoomBusinessViewModel.getWrapRoomInfo().observe(this, this::onWrapRoomInfo);
        mRoomBusinessViewModel.getShowEnterRoom().observe(this, this::onShowEnterRoom);
    }

    /**
     * 房间里的入口(足迹、抽奖、公聊...)要去另一个房间: 交给房间的宿主换过去
     */
    private void onShowEnterRoom(ShowEnterRoom showEnterRoom) {
        // The host must already be set; otherwise the request stays in the LiveData.
        if (showEnterRoom != null && mRoomBusinessable != null) {
            // The request is cleared before it is dispatched so the same request is not delivered
            // to this observer again. The null that this setValue produces is dropped by the check
            // above.
            mRoomBusinessViewModel.getShowEnterRoom().setValue(null);
            mRoomBusinessable.showEnterRoomDialog(showEnterRoom);
        }
    }

    private void onWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
        // Room info without a room-info bean is ignored, and the previous values stay.
        if (wrapRoomInfo != null && wrapRoomInfo.getRoominfoBean() != null) {
            mWrapRoomInfo = wrapRoomInfo;
            rid = wrapRoomInfo.getRoominfoBean().getRid();
            ruid = wrapRoomInfo.getRoominfoBean().getId();
            // the More panel offers video and voice links while the anchor is live
            mIsShowCall = wrapRoomInfo.getLiveinfoBean() != null && !TextUtils.isEmpty(wrapRoomInfo.getLiveinfoBean().getFlvtitle());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView must already be non-null here. The listener records the height on every layout
        // pass; for example, top 0 and bottom 2340 give 2340.
        rootView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            rootHeight = bottom - top;
        });
        // Read from dimension resources each time the view is created.
        mGiftHeight = DensityUtil.getResourcesDimension(R.dimen.room_gift_box_height);
        gameOffsetY = DensityUtil.getResourcesDimension(R.dimen.room_pk_game_offset);
        giftToChatOffset = DensityUtil.getResourcesDimension(R.dimen.room_gift_to_chat_offset);
        hiddenChatHeight = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_height_hidden);
        roomMiddleEventFloatManager = new RoomMiddleEventFloatManager(this, view.findViewById(R.id.fl_middle_event_float));
        addRoomLayer(view.findViewById(R.id.fragment_fly), "/flyscreen/multi");
        addRoomLayer(view.findViewById(R.id.fragment_effects), "/effects/multi");
    }

    /**
     * 房间的飞屏层、特效层 (path): 放进布局里它的容器, 容器展开时. 层从这个页面取它们的通信 ViewModel
     */
    private void addRoomLayer(View container, String path) {
        // Only a ViewStub container gets a layer; an inflated view or a null one fails the
        // instanceof check and is left alone. The layer fragment is added under the inflated
        // view's id at inflation time. commitAllowingStateLoss keeps an inflation that happens
        // after state save from throwing.
        if (container instanceof ViewStub) {
            ((ViewStub) container).setOnInflateListener((stub, inflated) -> getChildFragmentManager().beginTransaction()
                    .add(inflated.getId(), (Fragment) ARouter.getInstance().build(path).navigation()).commitAllowingStateLoss());
        }
    }

    public void setRoomBusiness(RoomActivityBusinessable roomBusiness) {
        mRoomBusinessable = roomBusiness;
    }

    // ---------------------------------------------------------------- room business

    @Override
    public WrapRoomInfo getWrapRoomInfo() {
        return mWrapRoomInfo;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * 房间的用户资料卡, 第一次用时创建
     */
    @Override
    public UserInfoDialog getUserInfoDialog() {
        // Created on first use with the child FragmentManager. releaseSubViews resets it to null,
        // so the next call builds a fresh one.
        if (userInfoDialog == null) {
            userInfoDialog = new UserInfoDialogBridging(getChildFragmentManager(), this);
        }
        return userInfoDialog;
    }

    /**
     * 当前登录用户是否是这个房间的主播
     */
    public boolean isRoomAnchor() {
        // A null or empty ruid never counts; otherwise this is an exact string match with the
        // logged-in uid.
        return !TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID());
    }

    /**
     * 当前用户正在连麦座位上
     */
    public boolean isSeatConnecting() {
        return connectSeatViewModel != null && connectSeatViewModel.isConnecting();
    }

    protected boolean isFragmentActive(FragmentActivity activity) {
        // True only when the activity exists, is not finishing, and this fragment is added.
        return activity != null && !activity.isFinishing() && isAdded();
    }

    /**
     * 进房认证下发的权限, 由子类应用到房间的各个入口
     */
    public void updateAuthKey(AuthKeyBean authKeyBean) {
        // The keys are stored in the shared view model before the subclass applies them, so other
        // observers see them too. LiveData.setValue must run on the main thread.
        mRoomBusinessViewModel.getAuthKeyBean().setValue(authKeyBean);
        onAuthKeyLoaded(authKeyBean);
    }

    public abstract void onAuthKeyLoaded(AuthKeyBean authKeyBean);

    // ---------------------------------------------------------------- chat and IM

    /**
     * 房间的私聊弹窗和公聊里的私聊消息
     */
    protected void initRoomChat() {
        // Built once per handle lifetime; releaseSubViews nulls it so that a later call builds a
        // new one. It captures the ruid current at creation, and its unread callback refreshes the
        // badge through updateMsgRedDot.
        if (mPrivateChatDialogHandle == null) {
            mPrivateChatDialogHandle = new PrivateChatDialogHandleImpl()
                    .setLifeCycleOwner(this)
                    .setPrivateChatrable(this::updateMsgRedDot)
                    .create(requireActivity(), ruid);
        }
    }

    protected void dismissPrivateChatDialog() {
        if (mPrivateChatDialogHandle != null) {
            mPrivateChatDialogHandle.dismiss();
        }
    }

    protected void dismissPublicChatDialog() {
        if (mPublicChatDialogHandle != null) {
            mPublicChatDialogHandle.dismiss();
        }
    }

    /**
     * 公聊输入框的软键盘弹着时不刷新公聊列表, 免得列表跳动
     */
    public boolean isKeyboardDisallowChatPageRefresh() {
        return isInputShow;
    }

    /**
     * 私聊未读数: 房间私聊和 IM 的未读之和
     */
    protected void updateMsgRedDot() {
        // Does nothing until the badge view exists.
        if (privateMsgUnreadCountTv == null) {
            return;
        }
        // Example: 80 IM messages plus 30 room messages give 110, shown as "99+". A total of 0
        // hides the badge.
        int unread = IMMessageLastManager.getInstance().getNewMsgCount();
        if (mPrivateChatDialogHandle != null) {
            unread += mPrivateChatDialogHandle.getAllUnreadCount();
        }
        privateMsgUnreadCountTv.setText(unread > 99 ? "99+" : String.valueOf(unread));
        privateMsgUnreadCountTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 打开 IM 里与这个用户的会话
     */
    protected void openImConversation(UserInfoBean userInfoBean) {
        // Opens the conversation with this user's uid and alias; requireActivity throws if the
        // fragment is detached.
        IM6IntentUtils.startIM6Conversation(requireActivity(), true, userInfoBean.getUid(), userInfoBean.getAlias(), null);
    }

    /**
     * 打开 IM 的会话列表
     */
    protected void openImPage(UserInfoBean userInfoBean) {
        ARouter.getInstance().build("/im6/home").navigation(requireActivity());
    }

    // ---------------------------------------------------------------- gifts

    /**
     * 房间当前的礼物盒, 没有打开过时为空
     */
    public BaseGiftBoxDialogV2 getGiftBox() {
        // getChildFragmentManager throws when the fragment is not attached, so a detached call
        // returns null instead.
        if (!isAdded()) {
            return null;
        }
        // Found by tag; a fragment under that tag that is not a gift box counts as none.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(BaseGiftBoxDialogV2.FRAGMENT_TAG);
        return fragment instanceof BaseGiftBoxDialogV2 ? (BaseGiftBoxDialogV2) fragment : null;
    }

    /**
     * 房间类型变了或房间要重新加载, 关掉按旧房间建的礼物盒
     */
    protected void clearGiftDialogSet() {
        BaseGiftBoxDialogV2 giftBox = getGiftBox();
        if (giftBox != null) {
            // Allowing state loss keeps a dismissal after state save from throwing.
            giftBox.dismissAllowingStateLoss();
        }
    }

    /**
     * 礼物盒上面又盖了别的弹窗时, 再打开礼物盒要重新设置接收者
     */
    protected boolean shouldReOpenGiftDialog() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        int index = -1;
        // The scan keeps the last gift box index. Example: [giftBox, userCard] gives 0 of size 2
        // and returns true. [userCard, giftBox] returns false, and no gift box returns false.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof BaseGiftBoxDialogV2) {
                index = i;
            }
        }
        return index != -1 && index != fragments.size() - 1;
    }

    protected List<String> getSpecialGiftIds(SpecialGiftTipBean specialGiftTipBean) {
        // Returns a new list of the config map's keys, in the map's iteration order. A null bean
        // or a null config gives an empty list, never null.
        if (specialGiftTipBean == null || specialGiftTipBean.getGiftIdConfig() == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(specialGiftTipBean.getGiftIdConfig().keySet());
    }

    /**
     * 红包被抢完时提示
     */
    public void updateGiftNum(UpdateGiftNumBean bean) {
        // A null bean shows no toast.
        if (bean != null && bean.isEmpty()) {
            ToastUtils.showToast(getString(R.string.room_red_envelope_empty));
        }
    }

    /**
     * socket 下发的房间礼物列表
     */
    public void onGiftListInit(GiftListBean giftListBean) {
        // Only refreshes the coin balance of an open gift box; nothing happens when none is open.
        BaseGiftBoxDialogV2 giftBox = getGiftBox();
        if (giftBox != null) {
            giftBox.loadCoin();
        }
    }

    // ---------------------------------------------------------------- bottom bar and layout

    /**
     * 更多按钮上的红点: 有任务或活动可领时显示
     */
    protected void setMoreUnReadCountVisibility() {
        if (moreDotIv != null) {
            // Either flag alone is enough to show the dot.
            moreDotIv.setVisibility(mTaskRedDotShow || mDurationActivitiesRedDotShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 特效层离底部的距离: 公聊区上方
     */
    protected int getMarginBottom(int publicChatHeight) {
        // Example: a chat height of 600 px plus 54 dp, which is 162 px at density 3, gives 762.
        return publicChatHeight + DensityUtil.dip2px(54.0F);
    }

    /**
     * 节目引导条放在标题栏下面, 横屏全屏时隐藏
     */
    protected void setProgramGuideLayout() {
        if (programGuideLayout != null) {
            programGuideLayout.setVisibility(RoomTypeUtil.isLandScapeFullScreen() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 房间类型变了, 重新量一次房间的高度
     */
    protected void refreshLayoutParams() {
        if (rootView != null) {
            // Reads the current height directly instead of waiting for the layout listener; this
            // is 0 before the first layout.
            rootHeight = rootView.getHeight();
        }
    }

    private void onClearLayoutClick() {
        // Private chat closes first, then public chat; each call does nothing when its handle is
        // null.
        dismissPrivateChatDialog();
        dismissPublicChatDialog();
    }

    // ---------------------------------------------------------------- the more panel

    /**
     * 关掉更多面板
     */
    public abstract void dismissMoreDialog();

    /**
     * 更多面板里点了关注
     */
    public void clickAttentionDialog() {
        // The base behaviour of each More-panel entry is only to close the panel; an override adds
        // the entry's own action.
        dismissMoreDialog();
    }

    public void clickFansBrandDialog() {
        dismissMoreDialog();
    }

    public void clickShieldSetting() {
        dismissMoreDialog();
    }

    public void clickVip() {
        dismissMoreDialog();
    }

    public void clickLinkMic() {
        dismissMoreDialog();
    }

    public void clickSwitchAccount() {
        dismissMoreDialog();
    }

    public void clickHotDance() {
        dismissMoreDialog();
    }

    public void doClickVoiceCall() {
        dismissMoreDialog();
    }

    /**
     * 粉丝团: 主播开通了才显示, 有 H5 地址时打开 H5, 否则打开房间的粉丝团弹窗
     */
    public void showFansCardDialog() {
        // Checks run in order: login first, then whether the anchor has a fans group, then which
        // UI to open.
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }
        // An empty or missing fb parameter means the group is not open.
        if (mWrapRoomInfo == null || mWrapRoomInfo.getRoomParamInfoBean() == null
                || TextUtils.isEmpty(mWrapRoomInfo.getRoomParamInfoBean().getFb())) {
            ToastUtils.showToast(getString(R.string.room_fans_group_not_open));
            return;
        }
        // Read with an empty default. With no stored URL, the native FansCardUserDialog is opened.
        String fansCardUrl = (String) LocalKVDataStore.get("key_fans_brand_url", "");
        if (TextUtils.isEmpty(fansCardUrl)) {
            new FansCardUserDialog(baseActivity(), this, mRoomBusinessable).show();
        } else {
            // Example: a stored URL "u" and ruid 123 open "u?ruid=123".
            IntentUtils.showH5DialogFragment(requireActivity(), fansCardUrl + "?ruid=" + ruid);
        }
    }

    /**
     * 标题栏下面第二行(缘分房间等)是否要强制隐藏
     */
    public boolean isForceHideSecond() {
        // Subclasses override this to hide the second title row; the base never hides it.
        return false;
    }

    public abstract void showRoomLoginDialog();

    public abstract void finishRoom();

    // ---------------------------------------------------------------- what each room page does its own way

    /**
     * 返回键
     */
    public abstract void onBackPressed();

    /**
     * 播放器静音或恢复声音, type 为来源
     */
    public abstract void setPlayerMute(String type);

    public abstract void showConfirmDialog(String msg);

    public abstract void showGuardTip();

    public abstract void onLotteryClick();

    public abstract void onShowAttention();

    /**
     * 打开沙发弹窗, ver 为座位号
     */
    public abstract void onSofaOpen(String ver);

    public abstract void onSofaChanged(SofaBean sofaBean);

    public abstract void updateSpecialGiftIds(List<String> specialGiftIds);

    public abstract void updateSpecialGiftIdsV2(List<String> specialGiftIds);

    public abstract void showPrivateChatShake();

    public abstract boolean isPkLayoutShow();

    public abstract void setPkLayoutForMode();

    /**
     * 底部栏的高度
     */
    public abstract int getBottomHeight();

    /**
     * 公聊区的高度
     */
    public abstract int getPublicChatHeight();

    /**
     * 底部栏上的礼物按钮, 没有时为空
     */
    public abstract View getGiftBoxView();

    /**
     * 订阅这个主播房间的 socket 消息
     */
    public abstract void subscribeRoomMsg(String ruid);

    /**
     * IM 未读数变了
     */
    public abstract void onIMMsgNumChange(int sum);

    public abstract void onSayHiSendSuccess();

    /**
     * 打开礼物盒并选中 index 页
     */
    public abstract void openGiftBox(String index);

    public abstract void openTalent();

    public abstract void openTalentSquare();

    /**
     * 任务引导, desc 指要引导的入口
     */
    public abstract void openTaskGuide(String desc);

    /**
     * IM 下发的引导
     */
    public abstract void receiveImGuide(ImGuideBean imGuideBean);

    public abstract void setImChatIcon(String url);

    public abstract void showDebugLiveInfoDialog();

    public abstract void updateOutSideMoreIcon();

    public abstract void clearGiftList();

    public boolean isGiftBoxShow() {
        return isGiftBoxShow;
    }

    public int getGiftHeight() {
        return mGiftHeight;
    }

    /**
     * 热度任务入口, 布局里有它的占位时才有
     */
    protected void initHeatMissionManager() {
        // Created at most once. Once the stub has inflated, the id no longer finds a ViewStub, so
        // the instanceof check also blocks a second creation.
        if (mHeatMissionManager == null && rootView != null && rootView.findViewById(R.id.view_heat_mission) instanceof ViewStub) {
            mHeatMissionManager = new HeatMissionManager(this, (ViewStub) rootView.findViewById(R.id.view_heat_mission));
        }
    }

    // ---------------------------------------------------------------- release

    /**
     * 房间里的弹窗
     */
    protected void releaseSubViews() {
        // Each dialog is destroyed and nulled, so the lazy getters build new ones next time.
        if (userInfoDialog != null) {
            userInfoDialog.onDestroy();
            userInfoDialog = null;
        }
        if (mPrivateChatDialogHandle != null) {
            mPrivateChatDialogHandle.onDestroy();
            mPrivateChatDialogHandle = null;
        }
        // The view is stopped but keeps its reference.
        if (mSpecialThanksView != null) {
            mSpecialThanksView.stop();
        }
    }

    /**
     * 房间的沙发、引导、延时任务和请求
     */
    protected void releaseRoomResources() {
        // The presenter is destroyed and nulled here.
        if (sofaPresenter != null) {
            sofaPresenter.onDestroy();
            sofaPresenter = null;
        }
        if (mGuidePresenter != null) {
            mGuidePresenter.onDestroy();
        }
        if (runnableDelayedTaskProcessor != null) {
            runnableDelayedTaskProcessor.clear();
        }
        if (roomMiddleEventFloatManager != null) {
            roomMiddleEventFloatManager.onDestroy();
        }
        if (mHeatMissionManager != null) {
            mHeatMissionManager.onDestroy();
        }
        // Drops every pending request registered through cancelableCallbacks.
        cancelableCallbacks.cancelAll();
        LogUtils.d(TAG, "releaseRoomResources " + this);
    }

    protected BaseFragmentActivity baseActivity() {
        // Null when the fragment is detached or the host is not a BaseFragmentActivity.
        Activity activity = getActivity();
        return activity instanceof BaseFragmentActivity ? (BaseFragmentActivity) activity : null;
    }

    protected FragmentManager roomFragmentManager() {
        // The same child manager that holds the gift box, the user card and the layer fragments.
        return getChildFragmentManager();
    }
}
