/*
 * Shows a user's profile card in a multi-user room and offers actions on that user that depend on
 * the viewer's role. The caller must set uid through setUid or show(uid) before calling show().
 * show() then looks up the views, wires the listeners and view models, reads the room id and rid
 * from RoomBusinessViewModel and asks MultiUserInfoPresenter for the user's data.
 * updateUserInfoView fills the card with that data and picks one of the MultiUserBean show* layout
 * methods from the viewer's utype and the target's userType. onClick sends each action to a login
 * prompt, an RxBus or EventManager event, UserManagerViewModel (mute, manager or admin rank, kick)
 * or FollowViewModelV2, and most actions end by asking the FinishWrapFragment listener to close
 * the host.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.giftanim.giftutils.NumUtils;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.infocard.util.UserInfoDialog;
import cn.v6.multivideo.adapter.MultiUserInfoDialogPropAdapter;
import cn.v6.multivideo.dialog.MultiCertificateLoversDialog;
import cn.v6.multivideo.event.ClickInviteMicChatEvent;
import cn.v6.multivideo.event.ClickPrivateChatEvent;
import cn.v6.multivideo.event.ClickPublickChatEvent;
import cn.v6.multivideo.interfaces.UserInfoViewable;
import cn.v6.multivideo.presenter.MultiUserInfoPresenter;
import cn.v6.multivideo.view.UserInfoControlPop;
import cn.v6.garnetro.R;
import cn.v6.garnetro.follow.FollowResultEvent;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.presenter.UserInfoPresenter;
import cn.v6.garnetro.presenter.runnable.UserInfoDsplayable;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.NetIcon;
import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.event.JumpEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PropParseUtil;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.RoomTypeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;
import cn.v6.infocard.viewmodel.UserManagerViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.v6.room.api.BaseGuardDialogHandle;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.dialog.ChooseKickOutDurationPopupWindow;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The interface callbacks that take UserInfoBean are left empty, and the MultiUserBean overloads
 * below carry the layout logic. Every view field stays null until the first show() runs initView.
 */
public class MultiUserInfoDialogImp extends AutoDismissDialog implements View.OnClickListener, ChooseKickOutDurationPopupWindow.OnKickOutListener, UserInfoDsplayable, UserInfoDialog, UserInfoViewable {
    /**
     * updateUserInfoView reveals contentView, and progressBar shows loading. setLayout resizes
     * contentView by rewriting its RelativeLayout params.
     */
    public View contentView, progressBar;
    public TextView tvPublicChat, tvFriend, tvPrivateChat, tvMute, tvKnight,
            tvPopup, tvGuardNum, tvUpgradeManager, tvUpgradeAdmin, tvControl, tvUserName, tvAge, tvInviteBtn;
    public V6ImageView ivHeader, ivWealthLevel, guardCrown2nd, guardCrown3rd, guardCrown4th, userInfoTopBg, ivLover, ivMyIcon, ivHeaderBorder;
    public ImageView ivSex, ivAttention, ivLoverBadge, ivAnchorLevel;
    public LinearLayout permissionLayout, guardContainer, bottomContainer;
    public FrameLayout sendGiftLayout;
    public RelativeLayout openGuardLayout;
    /**
     * This activity is the owner for every ViewModelProvider lookup. initViewModel casts it to
     * BaseFragmentActivity, so it must be of that type.
     */
    public final FragmentActivity activity;
    /**
     * Decides whether tapping the attention icon adds or cancels a follow. It is set from the
     * bean's isFav, from showFollowState and from FollowViewModelV2 results that carry the same
     * uid.
     */
    public boolean isFollowed;
    /**
     * When true, resetBottomViews hides bottomContainer whoever the shown user is.
     */
    public boolean isOtherRoom;
    /**
     * Derived from anchorType in updateUserInfoView. It controls whether the open-guard entry is
     * visible and is passed to the statistics calls.
     */
    public boolean isAnchor = false;
    // 是否展示了底部空间
    public boolean isBottomViewShown;
    /**
     * Tapping this view either closes the permission layout or closes the host. It is also the
     * anchor for the kick and control popups, which are shown at its bottom.
     */
    public ViewGroup rootView;
    public MultiUserInfoDialogPropAdapter propAdapter;
    public RecyclerView badgeRecyclerView;
    public View divUpgradeManager;
    public View divUpgradeAdmin;
    public View divMute;
    public TextView tvUserRid;
    public TextView tvUserMood;
    public TextView tvCity;
    /**
     * This is the shown user's id. It is compared with the login uid to hide actions a user cannot
     * take on themselves, and it is the target of every mute, rank, kick and follow request.
     */
    public String uid;
    public UserInfoPresenter userInfoPresenter;
    /**
     * Receives the close request that notifyFinishListener sends; without it, actions never close
     * anything.
     */
    public FinishWrapFragment finishWrapFragment;
    public MultiUserInfoPresenter multiUserInfoPresenter;
    public RoomBusinessViewModel roomBusinessViewModel;
    public ViewModelStoreOwner viewModelStoreOwner;
    public UserManagerViewModel userInfoViewModel;
    public FollowViewModelV2 followViewModel;
    //房主id
    public String roomId;
    //房间号
    public String roomRid;
    /**
     * Stays null until updateUserInfoView receives data; onClick ignores every tap while it is
     * null.
     */
    public MultiUserBean userBean;
    /**
     * Created lazily on the first kick request and reused afterwards. This dialog is its
     * OnKickOutListener, so the duration choice comes back through onKickOutTwoHours or
     * onKickOutOneMonth.
     */
    public ChooseKickOutDurationPopupWindow kickOutPopup;
    public BaseGuardDialogHandle guardDialogHandle;
    /**
     * Becomes true only after show() finishes a full initialisation, and dismiss clears it. The
     * next show() therefore looks up the views again and asks for fresh data.
     */
    public boolean viewsInitialized;
    /**
     * Kept in a field so onDestroy can remove this same observer instance from the room type
     * LiveData.
     */
    public final Observer<Integer> roomTypeObserver;
    /**
     * setOnlineMIClist replaces the whole content of this list; the list object itself is never
     * swapped.
     */
    public List<RadioUser> onlineMicList = new ArrayList<>();

    /**
     * Registered in the constructor and detached in onDestroy. After a login, the attention icon
     * is hidden if the newly logged-in user is the one shown, because a user cannot follow
     * themselves.
     */
    public EventObserver loginEventObserver = new EventObserver() {
        @Override
        public void onEventChange(Object event, String tag) {
            if (event instanceof LoginEvent && UserInfoUtils.getLoginUID().equals(uid)) {
                if (ivAttention != null) {
                    ivAttention.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void updateView(UserInfoBean userInfoBean) {

    }

    @Override
    public void setUserinfo(UserInfoBean userInfoBean) {

    }

    @Override
    public void showMyself() {

    }

    @Override
    public void show(String uid, boolean isLiving, String id) {

    }

    @Override
    public void show(String uid, boolean isLiving) {
        this.uid = uid;
    }

    /**
     * The presenters are created first so the observers registered below have something to drive.
     * The room type observer calls refreshLayout, and setLayout inside it returns early while
     * contentView is still null.
     */
    public MultiUserInfoDialogImp(FragmentActivity activity, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner) {
        super(activity, R.style.userinfo_dialog_style, lifecycleOwner);
        this.activity = activity;
        this.viewModelStoreOwner = viewModelStoreOwner;
        // A tap outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);
        initPresenters();
        // Scoped to the activity, so the same RoomBusinessViewModel instance is shared with the
        // room screen that owns the room info and auth key.
        roomBusinessViewModel = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
        roomTypeObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                refreshLayout();
            }
        };
        // Observed with the activity as lifecycle owner, so resize updates stop when the activity
        // is destroyed, even if onDestroy here is never reached.
        roomBusinessViewModel.getRoomType().observe(activity, roomTypeObserver);
        registerLoginListener();
    }

    /**
     * Both presenters are given this dialog as their display target. UserInfoPresenter reports
     * through the UserInfoDsplayable callbacks, and MultiUserInfoPresenter takes this dialog in
     * its constructor.
     */
    public final void initPresenters() {
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.setUserInfoDsplayable(this);
        multiUserInfoPresenter = new MultiUserInfoPresenter(this);
    }

    @Override
    public void showMyself(UserInfoBean userBean) {
        hideBottomView();
        hideLoadingView();
        showContentView();
        hideManagerViews();
        hideControlIfSelf();
    }

    @Override
    public void showAnchorYourself(UserInfoBean userBean) {
        hideBottomView();
        hideLoadingView();
        showContentView();
        hideControlIfSelf();
    }

    @Override
    public void showManagerByAnchor(UserInfoBean userBean) {
        //判断是否是其他房间的主播
        if ("1".equals(userBean.getIsAnchor())) {
            showBottomView();
            showMutePopupView(1);
            showManagerView();
        } else {
            showAddFriendBtn(userBean.isFriend());
            showManagerView();
            hideAdminViews();
            showMutePopupView(1);
        }
        setManagerButtonText(userBean.isManager());
        setAdminButtonText(userBean.isAdmin());
        setMuteButtonText(userBean.isGag());
        hideControlIfSelf();
    }

    @Override
    public void showManagerByManager(UserInfoBean userBean) {

    }

    @Override
    public void showAnchor(UserInfoBean userBean) {

    }

    @Override
    public void showEveryoneByAdmin(UserInfoBean userBean) {

    }

    @Override
    public void showEveryoneByAnchor(UserInfoBean userBean) {

    }

    @Override
    public void showByIsAnchor(boolean isAnchor) {

    }

    @Override
    public void showEveryoneByGeneral(UserInfoBean userBean) {

    }

    @Override
    public void showEveryoneByManager(UserInfoBean userBean) {

    }

    /**
     * updateUserInfoView calls this outside love rooms when the viewer's utype is 9 and the
     * target's userType is 10. Any isFriend value other than "0", including null, counts as a
     * friend. userType "10" switches tvUpgradeManager to its revoke text, "7" does the same for
     * tvUpgradeAdmin, and a msgflag of "0" makes tvMute offer unmuting.
     */
    public void showManagerByAnchor(MultiUserBean userBean){
        //判断是否是其他房间的主播
        if ("1".equals(userBean.getIsAnchor())) {
            showBottomView();
            showMutePopupView(1);
            showManagerView();
        } else {
            showAddFriendBtn(!"0".equals(userBean.getIsFriend()));
            showManagerView();
            hideAdminViews();
            showMutePopupView(1);
        }
        setManagerButtonText("10".equals(userBean.getUserType()));
        setAdminButtonText("7".equals(userBean.getUserType()));
        setMuteButtonText("0".equals(userBean.getMsgflag()));
        hideControlIfSelf();
    }

    /**
     * When the target's isAnchor is "1", showAnchor runs first and hides everything. The calls
     * that follow then show the bottom control and the mute row again, so its lasting effects are
     * the follow state and the button texts it sets.
     */
    public void showManagerByManager(MultiUserBean userBean){
        //判断是否是其他房间的主播
        if ("1".equals(userBean.getIsAnchor())) {
            showAnchor(userBean);
        }
        showBottomView();
        showAddFriendBtn(!"0".equals(userBean.getIsFriend()));
        showMutePopupView(1);
        hideManagerViews();
        hideAdminViews();
        setMuteButtonText("0".equals(userBean.getMsgflag()));
        hideControlIfSelf();
    }

    /**
     * Other layout methods also use this as a first step and then show parts of it again. For a
     * target loaded as room owner, the bottom control, manager, mute and admin rows all end
     * hidden.
     */
    public void showAnchor(MultiUserBean userBean){
        //房主不展示底部View及管理按钮,只展示关注
        hideBottomView();
        hideManagerViews();
        hideMutePopupView();
        hideAdminViews();
        // Only isFav "1" counts as followed; null or any other value shows the follow icon, unless
        // the target is the viewer.
        showFollowState("1".equals(userBean.getIsFav()));
        showAddFriendBtn(!"0".equals(userBean.getIsFriend()));
        setManagerButtonText("10".equals(userBean.getUserType()));
        setAdminButtonText("7".equals(userBean.getUserType()));
        setMuteButtonText("0".equals(userBean.getMsgflag()));
        hideControlIfSelf();
    }

    /**
     * Used when the viewer's utype is 7: mute and kick are visible, and both rank-change rows are
     * hidden.
     */
    public void showEveryoneByAdmin(MultiUserBean userBean){
        showAddFriendBtn(!"0".equals(userBean.getIsFriend()));
        showBottomView();
        showMutePopupView(1);
        hideManagerViews();
        hideAdminViews();
        setMuteButtonText("0".equals(userBean.getMsgflag()));
        hideControlIfSelf();
    }

    /**
     * Used when the viewer's utype is 9 and the target's userType is not 10. Both branches show
     * the manager row, the admin row (type 1) and the mute row; only the non-anchor branch
     * refreshes the friend button.
     */
    public void showEveryoneByAnchor(MultiUserBean userBean){
        if ("1".equals(userBean.getIsAnchor())) {
            showMutePopupView(1);
            showManagerView();
            setAdminDividerVisible(1);
        } else {
            showAddFriendBtn(!"0".equals(userBean.getIsFriend()));
            showManagerView();
            setAdminDividerVisible(1);
            showMutePopupView(1);
        }
        showBottomView();
        setManagerButtonText("10".equals(userBean.getUserType()));
        setAdminButtonText("7".equals(userBean.getUserType()));
        setMuteButtonText("0".equals(userBean.getMsgflag()));
        hideControlIfSelf();
    }

    /**
     * For an anchor target, showAnchor leaves the manager row hidden, and then the mute and admin
     * rows (type 2) are shown again. Because tvUpgradeManager stays hidden on both paths, its text
     * is not updated here.
     */
    public void showEveryoneByManager(MultiUserBean userBean){
        //判断是否是随机房间的主播
        if ("1".equals(userBean.getIsAnchor())) {
            showAnchor(userBean);
            showMutePopupView(1);
            setAdminDividerVisible(2);
        } else {
            showAddFriendBtn(!"0".equals(userBean.getIsFriend()));
            setAdminDividerVisible(2);
            showMutePopupView(1);
            hideManagerViews();
        }
        showBottomView();
        setAdminButtonText("7".equals(userBean.getUserType()));
        setMuteButtonText("0".equals(userBean.getMsgflag()));
        hideControlIfSelf();
    }

    /**
     * Unlike the other layout methods, this one tests anchorType rather than isAnchor. A target
     * with anchorType "1" gets the follow and friend controls, and anyone else gets only the
     * friend button with all management controls hidden.
     */
    public void showEveryoneByGeneral(MultiUserBean userBean){
        if ("1".equals(userBean.getAnchorType())) {
            //随机房间内主播展示
            showAnchor(userBean);
        } else {
            hideBottomView();
            showAddFriendBtn(!"0".equals(userBean.getIsFriend()));
            hideAdminViews();
            hideMutePopupView();
            hideManagerViews();
        }
        hideControlIfSelf();
    }

    /**
     * 显示底部按钮的可视状态(禁言或解禁言)
     *
     * @param isGag 禁言
     */
    public final void setMuteButtonText(boolean isGag) {
        // The text shows the opposite of the current state, so a tap reverses it. onClick picks
        // the action from msgflag, not from this text, so the two only agree while both come from
        // the same bean.
        if (isGag) {
            tvMute.setText("解除禁言");
        } else {
            tvMute.setText("禁言");
        }
    }

    /**
     * 显示底部管理的可视状态(升管理和撤管理)
     *
     * @param isManager 是否是管理
     */
    public final void setAdminButtonText(boolean isManager) {
        // Called with userType "7" by the layout methods, so the revoke text pairs with the
        // addAdmin or revokeAdmin choice made in onClick.
        if (isManager) {
            tvUpgradeAdmin.setText("撤管理");
        } else {
            tvUpgradeAdmin.setText("升管理");
        }
    }

    /**
     * 显示底部总管理的可视状态(升总管理和撤总管理)
     *
     * @param isAdmin 是否是总管理
     */
    public final void setManagerButtonText(boolean isAdmin) {
        // Called with userType "10", which also decides between addManager and revokeManager in
        // onClick.
        if (isAdmin) {
            tvUpgradeManager.setText("撤总管");
        } else {
            tvUpgradeManager.setText("升总管");
        }
    }

    @Override
    public void showBottomView() {
        // The control is shown unless the loaded user is the room owner; with no userBean yet it
        // is shown. For example, roomId "100" with a userBean uid of "100" gives false and hides
        // tvControl. roomId must already be set whenever userBean is non-null, which show() does
        // before asking for data.
        isBottomViewShown = !(userBean != null && roomId.equals(userBean.getUid()));
        if (tvControl != null) {
            tvControl.setVisibility(isBottomViewShown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void hideBottomView() {
        // Clears the flag as well, so isBottomViewShown never reports a control that is gone.
        isBottomViewShown = false;
        if (tvControl != null) {
            tvControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorDialog(String result, String msg) {
        // Error handling is passed on with the owner activity, which may be null if none was set.
        HandleErrorUtils.handleErrorResult(result, msg, getOwnerActivity());
    }

    @Override
    public void showContentView() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentViewVisibility(boolean isShow) {
    }

    @Override
    public void showLoadingView() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadingViewVisibility(boolean isShow) {
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLoadingView() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideContentView() {
        // INVISIBLE instead of GONE keeps the content's space in the layout while it is hidden.
        contentView.setVisibility(View.INVISIBLE);
    }

    public void hideMutePopupView() {
        // Any value other than 1 hides the mute, kick and divider views; 3 is the value used for
        // hiding.
        showMutePopupView(3);
    }

    public final void hideManagerViews() {
        divUpgradeManager.setVisibility(View.GONE);
        tvUpgradeManager.setVisibility(View.GONE);
    }

    public final void hideAdminViews() {
        // Any value other than 1 or 2 hides the admin row and its divider.
        setAdminDividerVisible(3);
    }

    /**
     * Must run after initView, because every field used here is assigned there. All these clicks
     * come back to onClick, which dispatches on the view id; reportTv gets its listener in
     * initView.
     */
    public final void initListener() {
        tvPublicChat.setOnClickListener(this);
        tvMute.setOnClickListener(this);
        tvPopup.setOnClickListener(this);
        rootView.setOnClickListener(this);
        tvFriend.setOnClickListener(this);
        tvUpgradeManager.setOnClickListener(this);
        tvUpgradeAdmin.setOnClickListener(this);
        tvPrivateChat.setOnClickListener(this);
        openGuardLayout.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
        findViewById(R.id.tv_userinfo_cancel).setOnClickListener(this);
        findViewById(R.id.iv_header).setOnClickListener(this);
        tvControl.setOnClickListener(this);
        ivLover.setOnClickListener(this);
        ivAttention.setOnClickListener(this);
        tvInviteBtn.setOnClickListener(this);
        findViewById(R.id.week_rank_container).setOnClickListener(this);
    }

    /**
     * Both view models persist across shows, and the follow observer is attached only once, when
     * followViewModel is first created. If the lifecycle owner reference is empty at that point,
     * no follow view model is created.
     */
    public final void initViewModel() {
        if (userInfoViewModel == null) {
            userInfoViewModel = new ViewModelProvider((BaseFragmentActivity) activity).get(UserManagerViewModel.class);
        }
        if (followViewModel == null && mLifecycleOwner != null && mLifecycleOwner.get()!=null) {
            followViewModel = new ViewModelProvider((BaseFragmentActivity) activity).get(FollowViewModelV2.class);
            followViewModel.subscribeFollowStatus().observe(mLifecycleOwner.get(), new Observer<FollowResultEvent>() {
                @Override
                public void onChanged(FollowResultEvent followResultEvent) {
                    // Ignores results flagged as not enabled and results for other uids, so a
                    // follow change made elsewhere on the page does not affect this card.
                    if (followResultEvent.isFollowResultEnable()) {
                        if (TextUtils.equals(uid, followResultEvent.getUid())) {
                            isFollowed = followResultEvent.isFollow();
                            if (ivAttention != null) {
                                ivAttention.setVisibility((UserInfoUtils.getLoginUID().equals(uid)
                                        || isFollowed) ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
        // Asks for the follow state of the current uid each time views are initialised; the answer
        // reaches the observer above.
        if (!TextUtils.isEmpty(uid)) followViewModel.getFollow(uid);
    }

    /**
     * Paired with unregisterLoginListener, which onDestroy calls.
     */
    public final void registerLoginListener() {
        EventManager.getDefault().attach(loginEventObserver, LoginEvent.class);
    }

    public final void unregisterLoginListener() {
        if (loginEventObserver != null) {
            EventManager.getDefault().detach(loginEventObserver, LoginEvent.class);
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing() || userBean == null) {
            return;
        }
        int resId = v.getId();
        // The cancel button only closes the permission layout and keeps the card open.
        if (v.getId() == R.id.tv_userinfo_cancel) {
            hidePermissionLayout();

        } else if (resId == R.id.open_guard) {

            if (UserInfoUtils.isLogin()) {
                //打开或升级守护
                if (userBean != null) {
                    showOpenGuard();
                }
            } else {
                //未登录打开登录界面
                V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
            }
            // The statistics event and the close request happen whether or not the login prompt
            // was shown.
            StatiscProxy.setEventTrackOfFupFvangleModule();
            notifyFinishListener();

        } else if (resId == R.id.send_gift) {
            if (userBean != null) {
                final GiftBoxEvent giftBoxEvent = new GiftBoxEvent();

                // The gift box receives a UserInfoBean built from userBean and is notified with
                // tag "0".
                giftBoxEvent.setUserInfoBean(buildUserInfoBean());
                EventManager.getDefault().nodifyObservers(giftBoxEvent, "0");
            }
            StatiscProxy.setEventTrackOfFupSendgiftModule();
            notifyFinishListener();

        } else if (resId == R.id.tv_private_chat) {
            if (!UserInfoUtils.isLogin()) {
                V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                return;
            }
            V6RxBus.INSTANCE.postEvent(new ClickPrivateChatEvent(buildUserInfoBean()));
            StatiscProxy.setEventTrackOfFupChatModule();
            notifyFinishListener();

        } else if (resId == R.id.rl_root) {
            // When the permission layout is open, a tap on the background closes only that layout;
            // the next tap closes the host.
            if (permissionLayout.isShown()) {
                hidePermissionLayout();
            } else {
                notifyFinishListener();
            }
        } else if (resId == R.id.tv_public_chat) {
            if (!UserInfoUtils.isLogin()) {
                V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                return;
            }
            V6RxBus.INSTANCE.postEvent(new ClickPublickChatEvent(buildUserInfoBean()));
            notifyFinishListener();
            StatiscProxy.setEventTrackOfFupPchatModule();
        } else if (resId == R.id.tv_mute) {
            if (!UserInfoUtils.isLogin()) {
                V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                return;
            }
            // A msgflag other than "0" sends disableSpeak, and "0" sends enableSpeak;
            // setMuteButtonText uses the same "0" test.
            if (userBean != null && !"0".equals(userBean.getMsgflag())) {
                userInfoViewModel.disableSpeak(uid, roomRid);
            } else {
                userInfoViewModel.enableSpeak(uid, roomRid);
            }
            notifyFinishListener();

        } else if (resId == R.id.tv_popup) {
            // The popup opens before the permission layout closes. The host is closed later by the
            // kick callbacks, not here.
            showKickOutPopup();
            hidePermissionLayout();

        } else if (resId == R.id.tv_friend) {
            // Nothing happens if the target already counts as a friend (isFriend not "0");
            // otherwise a friend request goes out and the host closes.
            if (null != userBean && !"0".equals(userBean.getIsFriend())) {
                return;
            }
            UserRelationshipManager.getInstance().addNewFriend(this.activity, uid);
            notifyFinishListener();

            StatiscProxy.setEventTrackOfAddfriendModule(isAnchor);

        } else if (resId == R.id.tv_upgrade_manager) {
            if (!UserInfoUtils.isLogin()) {
                V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                return;
            }
            // userType "10" revokes the rank, and any other value adds it.
            if (null != userBean && !"10".equals(userBean.getUserType())) {
                userInfoViewModel.addManager(uid, roomRid);
            } else {
                userInfoViewModel.revokeManager(uid, roomRid);
            }
            notifyFinishListener();

        } else if (resId == R.id.tv_upgrade_admin) {
            if (!UserInfoUtils.isLogin()) {
                V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                return;
            }
            // userType "7" revokes the rank, and any other value adds it.
            if (null != userBean && !"7".equals(userBean.getUserType())) {
                userInfoViewModel.addAdmin(uid, roomRid);
            } else {
                userInfoViewModel.revokeAdmin(uid, roomRid);
            }
            notifyFinishListener();

        } else if (resId == R.id.iv_header) {
            // Double taps are dropped, so the profile page opens only once.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            IntentUtils.gotoPersonalActivity(activity, -1,userBean.getUid(), null, false , null);
            StatiscProxy.setEventTrackOfProfileModule(isAnchor);
            notifyFinishListener();
        } else if (resId == R.id.tv_control) {
            // Nothing happens until room info has arrived. Love-type rooms use the
            // UserInfoControlPop popup, and other rooms use the inline permission layout.
            if (roomBusinessViewModel == null ||
                    roomBusinessViewModel.getWrapRoomInfo().getValue() == null) {
                return;
            }
            boolean loveRoomType = RoomTypeUtils.isLoveRoomType(roomBusinessViewModel.getWrapRoomInfo().getValue().getTplType());
            if (loveRoomType) {
                showControlPopup();
            } else {
                showPermissionLayout();
            }
        } else if (resId == R.id.permission_layout) {
            hidePermissionLayout();
        } else if (resId == R.id.reportTv) {
            if (!UserInfoUtils.isLogin()) {
                V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                return;
            }
            // Opening the report screen does not close the card.
            IntentUtils.openReportActivityInRoom(activity, uid);
        } else if (resId == R.id.iv_attention) {
            if (!UserInfoUtils.isLogin()) {
                V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                return;
            }
            // The request goes out tagged "fup_follow". The new state comes back through the
            // FollowViewModelV2 observer, which updates isFollowed and the icon.
            if (isFollowed) {
                followViewModel.cancelFollow(uid, "fup_follow");
            } else {
                followViewModel.addFollow(uid, "fup_follow");
            }
        } else if (resId == R.id.week_rank_container) {
            // ARouter opens the fans rank route with the shown uid as "id" and type "0".
            ARouter.getInstance().build("/garnetro/fans_rank_activity").withString("id", uid).withString("type", "0").navigation(activity);
            notifyFinishListener();
        } else if (resId == R.id.iv_lover) {
            // Unlike the other login checks in this method, this one also closes the host after
            // posting the login prompt.
            if (!UserInfoUtils.isLogin()) {
                V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                notifyFinishListener();
                return;
            }
            MultiCertificateLoversDialog mLoversDialog = new MultiCertificateLoversDialog(this.activity, uid);
            mLoversDialog.show();
            notifyFinishListener();
        } else if (resId == R.id.tv_invite_btn) {
            // Posts ClickInviteMicChatEvent for its listener to handle. updateUserInfoView shows
            // this button only in love rooms, to viewers whose utype is 5 or 9.
            V6RxBus.INSTANCE.postEvent(new ClickInviteMicChatEvent(buildUserInfoBean()));
            notifyFinishListener();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && permissionLayout != null && permissionLayout.isShown()) {
            hidePermissionLayout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void setOpenGuardVisible(boolean isOpenGuardVisible) {
        openGuardLayout.setVisibility(isOpenGuardVisible ? View.VISIBLE : View.GONE);
    }

    public void showManagerView() {
        divUpgradeManager.setVisibility(View.VISIBLE);
        tvUpgradeManager.setVisibility(View.VISIBLE);
    }

    // 1 显示禁言、踢出按钮，其余隐藏
    public void showMutePopupView(int isVisible) {
        // Callers pass 1 to show and 3 to hide; any value other than 1 hides.
        if (isVisible == 1) {
            tvMute.setVisibility(View.VISIBLE);
            tvPopup.setVisibility(View.VISIBLE);
            divMute.setVisibility(View.VISIBLE);
        } else {
            tvMute.setVisibility(View.GONE);
            tvPopup.setVisibility(View.GONE);
            divMute.setVisibility(View.GONE);
        }
    }

    // 1 或 2 显示升/撤管理按钮，其余隐藏
    public final void setAdminDividerVisible(int type) {
        if (type != 1 && type != 2) {
            tvUpgradeAdmin.setVisibility(View.GONE);
            divUpgradeAdmin.setVisibility(View.GONE);
        } else {
            tvUpgradeAdmin.setVisibility(View.VISIBLE);
            divUpgradeAdmin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The isShowing check stops a second tap from stacking another popup on the one already
     * showing.
     */
    public final void showKickOutPopup() {
        if (kickOutPopup == null) {
            kickOutPopup = new ChooseKickOutDurationPopupWindow(getContext(), this);
        }
        if (kickOutPopup.isShowing()) {
            return;
        }
        kickOutPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public final void showPermissionLayout() {
        // Shows the inline permission layout; the tap handlers and Back close it again.
        permissionLayout.setVisibility(View.VISIBLE);
    }

    public final void hidePermissionLayout() {
        if (permissionLayout != null) {
            permissionLayout.setVisibility(View.GONE);
        }
    }

    // 禁言、踢出操作弹窗
    public final void showControlPopup() {
        if (userBean == null) {
            return;
        }

        // The popup starts with a muted flag equal to msgflag being "0". Its onClickMute callback
        // maps true to disableSpeak and false to enableSpeak.
        UserInfoControlPop userInfoControlPop = new UserInfoControlPop(activity, "0".equals(userBean.getMsgflag()), new UserInfoControlPop.PopCliclListener() {

            @Override
            public void onClickMute(boolean isMuted) {
                if (!UserInfoUtils.isLogin()) {
                    V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
                    return;
                }
                if (isMuted) {
                    userInfoViewModel.disableSpeak(uid, roomRid);
                } else {
                    userInfoViewModel.enableSpeak(uid, roomRid);
                }
                // This path dismisses the dialog directly instead of calling notifyFinishListener.
                MultiUserInfoDialogImp.this.dismiss();
            }

            @Override
            public void onClickPopup() {
                // The kick popup then reports through the OnKickOutListener callbacks, which close
                // the host.
                showKickOutPopup();
            }
        });
        userInfoControlPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onRoomTypeChange() {
        refreshLayout();
        if (getOwnerActivity() != null && !getOwnerActivity().isFinishing()&&isShowing()) {
            notifyFinishListener();
        }
    }

    @Override
    public void show() {
        if (IdPropertyUtil.isMysteryMan(uid)) {
            return;
        }
        if (IdPropertyUtil.isLegionRoomType(uid)) {
            return;
        }
        if (viewsInitialized) {
            super.show();
        } else {
            initView();
            initListener();
            initViewModel();
            if (roomBusinessViewModel != null && roomBusinessViewModel.getWrapRoomInfo().getValue() != null
                    && roomBusinessViewModel.getAuthKeyBean().getValue() != null && multiUserInfoPresenter != null) {
                WrapRoomInfo roomInfo = roomBusinessViewModel.getWrapRoomInfo().getValue();
                boolean roomManager = roomInfo.isRoomManager();
                // roomId and roomRid are set before the data request, because showBottomView needs
                // roomId and every management request needs roomRid.
                roomId = roomInfo.getRoominfoBean().getId();
                roomRid = roomInfo.getRoominfoBean().getRid();
                // 获取userinfoi接口
                multiUserInfoPresenter.setRuid(roomId);
                // Asks for the user's data. In this class, updateUserInfoView is the callback that
                // takes a MultiUserBean and redraws the card.
                multiUserInfoPresenter.getMutilInfo(uid);
                // Gives the second presenter the viewer's rights: whether the viewer manages the
                // room and the utype from the auth key.
                userInfoPresenter.updateBean(uid, roomId, roomManager, roomBusinessViewModel.getAuthKeyBean().getValue().getUtype());
                // Resets the texts and the bottom controls to neutral values, so a previous user's
                // state is not shown while the new data loads.
                resetBottomViews();
                viewsInitialized = true;
                super.show();
            }
        }
    }

    @Override
    public void dismiss() {
        hidePermissionLayout();
        viewsInitialized = false;
        super.dismiss();
    }

    /**
     * showBottomView recomputes isBottomViewShown, but tvControl is then hidden at once. The
     * control stays hidden until updateUserInfoView or a layout method shows it.
     */
    public final void resetBottomViews() {
        setMuteButtonText(false);
        setAdminButtonText(false);
        setManagerButtonText(false);
        showBottomView();
        tvControl.setVisibility(View.GONE);
        ivAttention.setVisibility(View.GONE);
        //初始化底部标签的View
        if (!isOtherRoom && !UserInfoUtils.getLoginUID().equals(uid)) {
            bottomContainer.setVisibility(View.VISIBLE);
        } else {
            bottomContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFollowState(boolean isFollow) {
        this.isFollowed = isFollow;
        if (ivAttention != null) {
            ivAttention.setVisibility((UserInfoUtils.getLoginUID().equals(uid)
                    || this.isFollowed) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showAddFriendBtn(boolean playGif) {
        tvFriend.setVisibility(View.VISIBLE);
        Drawable addDrawable = getContext().getResources().getDrawable(R.drawable.dialog_user_friend_add);
        Drawable addedDrawable = getContext().getResources().getDrawable(R.drawable.dialog_user_friend_added);
        tvFriend.setCompoundDrawablesWithIntrinsicBounds(playGif ? addedDrawable : addDrawable, null, null, null);
        tvFriend.setSelected(playGif);
    }

    public void setIsOtherRoom(boolean otherRoom) {
        this.isOtherRoom = otherRoom;
    }

    public void setOnFinishListener(FinishWrapFragment f) {
        this.finishWrapFragment = f;
    }

    @Override
    public void setOnlineMIClist(@NonNull List<RadioUser> list) {
        onlineMicList.clear();
        if (list != null && list.size() > 0) {
            onlineMicList.addAll(list);
        }
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Uses the dialog's findViewById, so it needs the dialog's content view in place. It runs
     * again on every show() after a dismiss, which also creates a new badge adapter.
     */
    public final void initView() {

        rootView = findViewById(R.id.rl_root);
        LogUtils.d("UserInfoDialog", "mRootView=" + rootView);

        contentView = findViewById(R.id.rl_content);
        progressBar = findViewById(R.id.progressBar);

        ivHeader = findViewById(R.id.iv_header);
        ivMyIcon = findViewById(R.id.iv_my_icon);

        tvKnight = findViewById(R.id.tv_knight);
        ivSex = findViewById(R.id.iv_sex);
        tvAge = findViewById(R.id.tv_age);
        tvInviteBtn = findViewById(R.id.tv_invite_btn);

        ivHeaderBorder = findViewById(R.id.iv_header_border);
        tvUserRid = findViewById(R.id.tv_user_rid);
        tvCity = findViewById(R.id.tv_city);

        tvPublicChat = findViewById(R.id.tv_public_chat);
        tvFriend = findViewById(R.id.tv_friend);
        tvPrivateChat = findViewById(R.id.tv_private_chat);

        permissionLayout = findViewById(R.id.permission_layout);

        sendGiftLayout = findViewById(R.id.send_gift);
        openGuardLayout = findViewById(R.id.open_guard);
        tvGuardNum = findViewById(R.id.tv_guard_num);

        tvUpgradeManager = findViewById(R.id.tv_upgrade_manager);
        divUpgradeManager = findViewById(R.id.div_upgrade_manager);
        tvUpgradeAdmin = findViewById(R.id.tv_upgrade_admin);
        divUpgradeAdmin = findViewById(R.id.div_upgrade_admin);
        tvMute = findViewById(R.id.tv_mute);
        divMute = findViewById(R.id.div_mute);
        tvPopup = findViewById(R.id.tv_popup);

        guardContainer = findViewById(R.id.guard_container);
        guardCrown2nd = findViewById(R.id.guard_crown_2nd);
        guardCrown3rd = findViewById(R.id.guard_crown_3rd);
        guardCrown4th = findViewById(R.id.guard_crown_4th);
        userInfoTopBg = findViewById(R.id.userinfo_top_bg);
        // Loads the header background from a static path built by UrlUtils.
        userInfoTopBg.setImageURI(UrlUtils.getStaticDrawablePath("icon_multi_user_info_bg.png"));

        tvControl = findViewById(R.id.tv_control);
        ivAttention = findViewById(R.id.iv_attention);
        tvUserName = findViewById(R.id.tv_user_name);
        ivLover = findViewById(R.id.iv_lover);
        ivLoverBadge = findViewById(R.id.iv_lover_badge);
        bottomContainer = findViewById(R.id.bottom_container);

        ivWealthLevel = findViewById(R.id.iv_wealth_level);
        ivAnchorLevel = findViewById(R.id.iv_anchor_level);
        tvUserMood = findViewById(R.id.tv_humor);
        badgeRecyclerView = findViewById(R.id.badge_recyclerview);

        propAdapter = new MultiUserInfoDialogPropAdapter(activity);

        // The badges scroll horizontally. setHasFixedSize tells the RecyclerView that changes to
        // the adapter do not change its size.
        badgeRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        badgeRecyclerView.setHasFixedSize(true);
        badgeRecyclerView.setAdapter(propAdapter);
        TextView reportTv = findViewById(R.id.reportTv);

        // The report entry is hidden on the user's own card.
        reportTv.setVisibility(UserInfoUtils.getLoginUID().equals(uid) ? View.GONE : View.VISIBLE);
        reportTv.setOnClickListener(this);
    }

    @Override
    public void onKickOutTwoHours() {
        if (UserInfoUtils.isLogin()) {
            userInfoViewModel.kickOutRoom(uid, roomRid, 7200L);
        } else {
            V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
        }
        notifyFinishListener();
    }

    @Override
    public void onKickOutOneMonth() {
        if (UserInfoUtils.isLogin()) {
            userInfoViewModel.kickOutRoom(uid, roomRid, 2592000L);
        } else {
            V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
        }
        notifyFinishListener();
    }

    @Override
    public void onDestroy() {
        if (null != guardDialogHandle) {
            guardDialogHandle = null;
        }
        if (userInfoViewModel != null) {
            userInfoViewModel.releaseLiveData();
            userInfoViewModel = null;
        }

        if (userInfoPresenter != null) {
            userInfoPresenter.destroy();
            userInfoPresenter = null;
        }

        if (roomBusinessViewModel != null) {
            roomBusinessViewModel.getRoomType().removeObserver(roomTypeObserver);
            roomBusinessViewModel = null;
        }
        unregisterLoginListener();
        super.onDestroy();
    }

    /**
     * The checks run in order: alive owner, room data present, target is the room owner, viewer
     * logged in. Only after all of them is JumpEvent(1) posted.
     */
    public void showOpenGuard() {
        if (userBean == null || getOwnerActivity() == null || getOwnerActivity().isFinishing()) {
            return;
        }
        //直播间判空
        if (roomBusinessViewModel == null || roomBusinessViewModel.getWrapRoomInfo() == null
                || roomBusinessViewModel.getWrapRoomInfo().getValue() == null
                || roomBusinessViewModel.getAuthKeyBean().getValue() == null) {
            ToastUtils.showToast(getOwnerActivity().getString(cn.v6.infocard.R.string.only_in_anchor_room_youcan_open_guard));
            return;
        }
        //只有进入房主的房间才能够展示此弹窗  uid跟rid不匹配不给予展示
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(roomId) && !uid.equals(roomId)) {
            ToastUtils.showToast(getOwnerActivity().getString(cn.v6.infocard.R.string.only_in_anchor_room_youcan_open_guard));
            return;
        }

        if (!UserInfoUtils.isLogin()) {
            // 未登录打开登录界面
            V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
            return;
        }
        V6RxBus.INSTANCE.postEvent(new JumpEvent(1));
    }

    /**
     * Called both by the room type observer and by onRoomTypeChange. Resizing the kick popup keeps
     * it in step with the dialog.
     */
    public final void refreshLayout() {
        if (null != guardDialogHandle) {
            guardDialogHandle = null;
        }
        setLayout();
        if (null != kickOutPopup) {
            kickOutPopup.setLayout();
        }
    }

    /**
     * 横屏下恢复对话框大小
     */
    @Override
    public void onStart() {
        // The content size is set before the window flags change. Landscape swaps
        // FORCE_NOT_FULLSCREEN for FULLSCREEN, and portrait reverses the swap.
        setLayout();
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        super.onStart();
    }

    /**
     * Returns early before initView, when contentView is still null. In landscape full screen the
     * content takes its width from a dimen resource, its height from DensityUtil.getScreenWidth,
     * and is centred; otherwise it is 440dp tall, full width and not centred.
     */
    public final void setLayout() {
        if (contentView == null) {
            return;
        }
        RelativeLayout.LayoutParams lm = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        if (RoomTypeUtil.isLandScapeFullScreen()) {
            lm.width = DensityUtil.getResourcesDimension(R.dimen.user_info_dialog_horizontal_screen_width);
            lm.height = DensityUtil.getScreenWidth();
            lm.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            lm.height = DensityUtil.dip2px(440);
            lm.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lm.removeRule(RelativeLayout.CENTER_IN_PARENT);
        }
        contentView.setLayoutParams(lm);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void show(String uid) {
        this.uid = uid;
    }

    /**
     * Does nothing without a listener, so no action closes the host unless setOnFinishListener was
     * called.
     */
    public final void notifyFinishListener() {
        if (finishWrapFragment != null) {
            finishWrapFragment.finishFragment();
        }
    }

    @Override
    public void showFansAndGuardLayout() {
        if (null == userBean) {
            return;
        }
        guardContainer.setVisibility(View.VISIBLE);
        //榜单
        MultiUserBean.Safe safe = userBean.getSafe();
        if (null != safe) {
            if (!TextUtils.isEmpty(safe.getSafeNum())) {
                // The count text is left unchanged when safeNum is empty.
                tvGuardNum.setText(String.format("%s人", safe.getSafeNum()));
            }
            List<MultiUserBean.SafePersonInfo> safePersonInfos = safe.getSafeArr();
            if (null != safePersonInfos && safePersonInfos.size() > 0) {
                if (null != safePersonInfos.get(0)) {
                    V6ImageLoader.getInstance().disPlayFromUrl(guardCrown2nd, safePersonInfos.get(0).getPicuser());
                }
                if (safePersonInfos.size() > 1 && null != safePersonInfos.get(1)) {
                    V6ImageLoader.getInstance().disPlayFromUrl(guardCrown3rd, safePersonInfos.get(1).getPicuser());
                }
                if (safePersonInfos.size() > 2 && null != safePersonInfos.get(2)) {
                    V6ImageLoader.getInstance().disPlayFromUrl(guardCrown4th, safePersonInfos.get(2).getPicuser());
                }
            }
        }
    }

    @Override
    public void hideFansAndGuardLayout() {
        // INVISIBLE keeps the guard row's space in the layout.
        guardContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Each layout method calls this last, so users never see the control button on their own card,
     * whatever the earlier steps showed.
     */
    public final void hideControlIfSelf() {
        if (UserInfoUtils.getLoginUID().equals(uid) && null != tvControl) {
            tvControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateUserInfoView(MultiUserBean userInfoBean) {
        if (userInfoPresenter == null || userInfoBean == null || roomBusinessViewModel == null || roomBusinessViewModel.getWrapRoomInfo().getValue() == null) {
            return;
        }
        this.userBean = userInfoBean;
        isFollowed = "1".equals(userBean.getIsFav());
        WrapRoomInfo roomInfo = roomBusinessViewModel.getWrapRoomInfo().getValue();
        //其他房间类型的isAnchor字段与随机房间有所区别
        if ("5".equals(roomInfo.getTplType())) {
            isAnchor = "1".equals(userBean.getAnchorType());
        } else {
            isAnchor = !"0".equals(userBean.getAnchorType());
        }
        V6ImageLoader.getInstance().displayFromUrl(ivHeader, userBean.getPicuser());
        // The colour span starts at index 5, the length of the label "房间号: " (three characters, a
        // colon and a space), so only the rid value turns white.
        SpannableString ridSpan = new SpannableString(String.format("房间号: %s", userBean.getRid()));
        ridSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextHolder.getContext(),
                R.color.white)), 5, ridSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvUserRid.setText(ridSpan);
        showFansAndGuardLayout();
        if (!TextUtils.isEmpty(userBean.getHeadPicUrl())) {
            ivHeaderBorder.setImageURI(userBean.getHeadPicUrl());
            ivHeaderBorder.setVisibility(View.VISIBLE);
        } else {
            ivHeaderBorder.setVisibility(View.GONE);
        }
        // Logged-in viewers see the icon only for another user they do not follow. A logged-out
        // viewer always sees it, and tapping it then brings up the login prompt.
        if (UserInfoUtils.isLogin() && !UserInfoUtils.getLoginUID().equals(uid) && !isFollowed) {
            ivAttention.setVisibility(View.VISIBLE);
        } else {
            ivAttention.setVisibility(View.GONE);
        }
        if (!UserInfoUtils.isLogin()) {
            ivAttention.setVisibility(View.VISIBLE);
        }
        ivLover.setVisibility(View.GONE);
        ivLoverBadge.setVisibility(View.GONE);
        // Levels "3", "2" and "1" choose an 18dp badge on the right of the name, with 4dp padding.
        // Level "1" picks the man badge only for sex "1". Any other level leaves the name's
        // existing drawables as they were.
        if (userInfoBean.getLevel_info() != null) {
            String level = userInfoBean.getLevel_info().getLevel();
            Drawable drawable = null;
            if ("3".equals(level)) {
                drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_gold_love_women_badge);
            } else if ("2".equals(level)) {
                drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_silver_love_women_badge);
            } else if ("1".equals(level)) {
                if ("1".equals(userInfoBean.getSex())) {
                    drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_man_badge);
                } else {
                    //	除了男以外，别的都用女孩的了
                    drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_women_badge);
                }

            }
            if (drawable != null) {
                drawable.setBounds(0, 0, DensityUtil.dip2px(18), DensityUtil.dip2px(18));
                tvUserName.setCompoundDrawablePadding(DensityUtil.dip2px(4));
                tvUserName.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            tvUserName.setCompoundDrawables(null, null, null, null);
        }

        tvUserName.setText(userBean.getAlias());
        // The wealth rank image comes from the bean's level data for this uid and is sized
        // automatically.
        UserLevelWrapBean userLevelWrapBean = userBean.getUserLevelWrapBean(uid, false);
        UserLevelDisplay.Companion.displayWealthRankAutoSize(ivWealthLevel, userLevelWrapBean);
        ivAnchorLevel.setVisibility(View.GONE);
        ivMyIcon.setImageURI(userBean.getPicuser());
        if ("1".equals(userBean.getSex())) {
            //男
            ivSex.setImageResource(cn.v6.R.drawable.multi_love_boy);
            ivSex.setVisibility(View.VISIBLE);
        } else if ("2".equals(userBean.getSex())) {
            ivSex.setImageResource(cn.v6.R.drawable.multi_love_girl);
            ivSex.setVisibility(View.VISIBLE);
        } else {
            //默认不显示
            ivSex.setVisibility(View.GONE);
        }
        tvAge.setText(userBean.getAge());
        // An empty city name falls back to the literal "未知".
        tvCity.setText(TextUtils.isEmpty(userBean.getCityName()) ? "未知" : userBean.getCityName());
        //守护界面展示 特殊类型房间直接展示 随机房间需判断主播
        setOpenGuardVisible(isAnchor);
        hideControlIfSelf();
        //是否是好友
        showAddFriendBtn(!"0".equals(userBean.getIsFriend()));
        if (!TextUtils.isEmpty(userBean.getUserMood())) {
            tvUserMood.setText(userBean.getUserMood());
            tvUserMood.setVisibility(View.VISIBLE);
        } else {
            tvUserMood.setVisibility(View.GONE);
        }

        // The list is shown whenever the prop array is non-empty, even if buildBadgeIcons drops
        // every entry.
        if (null != propAdapter && null != userInfoBean.getProp() && userInfoBean.getProp().length > 0) {
            //列表图标
            propAdapter.setData(buildBadgeIcons(userInfoBean.getProp()));
            badgeRecyclerView.setVisibility(View.VISIBLE);
        } else {
            badgeRecyclerView.setVisibility(View.GONE);
        }
        //设置管理、主播等级与显示层级
        if (roomBusinessViewModel == null || roomBusinessViewModel.getAuthKeyBean().getValue() == null
                || roomBusinessViewModel.getWrapRoomInfo().getValue() == null) {
            return;
        }
        int utype = roomBusinessViewModel.getAuthKeyBean().getValue().getUtype();
        //特殊类型房间判断层级
        if (RoomTypeUtils.isLoveRoomType(roomBusinessViewModel.getWrapRoomInfo().getValue().getTplType())) {
            String userType = this.userBean.getUserType();
            //主播身份展示
            if ("5".equals(String.valueOf(utype))) {
                if ("5".equals(userType) || "9".equals(userType)) {
                    tvControl.setVisibility(View.GONE);
                } else {
                    tvControl.setVisibility(View.VISIBLE);
                }
            } else if ("9".equals(String.valueOf(utype))) {
                //管理身份展示
                if (UserInfoUtils.getLoginUID().equals(uid)) {
                    tvControl.setVisibility(View.GONE);
                } else {
                    tvControl.setVisibility(View.VISIBLE);
                }
            } else {
                //其余身份隐藏
                tvControl.setVisibility(View.GONE);
            }
            //邀请连麦展示
            if (!UserInfoUtils.getLoginUID().equals(uid) &&
                    (("5".equals(String.valueOf(utype))) || ("9".equals(String.valueOf(utype))))) {
                tvInviteBtn.setVisibility(View.VISIBLE);
            } else {
                tvInviteBtn.setVisibility(View.GONE);
            }

        } else {
            // Dispatch outside love rooms: utype 10 viewing userType 10 goes to
            // showManagerByManager, and utype 10 viewing anyone else goes to
            // showEveryoneByManager. utype 9 viewing userType 10 goes to showManagerByAnchor,
            // utype 9 viewing anyone else goes to showEveryoneByAnchor, utype 7 goes to
            // showEveryoneByAdmin, and any other utype goes to showEveryoneByGeneral.
            int userType = NumUtils.parseInt(userBean.getUserType());
            switch (utype) {
                case 10: // 总管
                    if (userType == 10) {
                        //总管看总管
                        showManagerByManager(userBean);
                    } else {
                        //总管看其他
                        showEveryoneByManager(userBean);
                    }
                    break;
                case 9: // 主播
                    if (userType == 10) {
                        //主播看总管
                        showManagerByAnchor(userBean);
                    } else {
                        //主播看其他
                        showEveryoneByAnchor(userBean);
                    }
                    break;
                case 7:
                    //管理看其他
                    showEveryoneByAdmin(userBean);
                    break;
                default:
                    //普通用户看其他
                    showEveryoneByGeneral(userBean);
                    break;
            }
            // The invite button is never shown outside love-type rooms.
            tvInviteBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 构建用户徽章图标
     */
    public final List<NetIcon> buildBadgeIcons(int[] propInfoList) {
        List<NetIcon> result = new ArrayList<>();
        for (int propId : propInfoList) {
            NetIcon netIcon = PropParseUtil.getNetIcon(PropParseUtil.getBadge(String.valueOf(propId)), DensityUtil.dip2px(29));
            if (netIcon != null && !TextUtils.isEmpty(netIcon.getImageUrl())) {
                result.add(netIcon);
            }
        }
        return result;
    }

    /**
     * 构建礼物选择页面所需的实体类
     */
    public final UserInfoBean buildUserInfoBean() {
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUname(userBean.getAlias());
        userInfoBean.setUid(userBean.getUid());
        userInfoBean.setSpeakState(Integer.parseInt(userBean.getMsgflag()));
        // Uses the same friend rule as the rest of the dialog: any value other than "0" counts as
        // a friend.
        userInfoBean.setFriend(!"0".equals(userBean.getIsFriend()));
        userInfoBean.setUserpic(userBean.getPicuser());
        userInfoBean.setSex(userBean.getSex());
        userInfoBean.setUrid(userBean.getRid());
        return userInfoBean;
    }

    /**
     * Implemented by the host; notifyFinishListener calls it when an action should close the
     * card's container.
     */
    public interface FinishWrapFragment {
        void finishFragment();
    }
}
