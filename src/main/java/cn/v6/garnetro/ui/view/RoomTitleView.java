/*
 * Shows the room's top bar: the anchor's avatar and name from the room info, a follow button with
 * its guide animation, and fans-group, contribution-list, programme and spectator-count entries.
 * Callers set the ViewModelStoreOwner and LifecycleOwner before init, because init uses them to
 * get the shared FollowViewModelV2, to observe follow results and to hook spectator updates. init
 * then draws the cached room info, asks for the current follow status and subscribes to welcome
 * events and the auth key, so the count is fetched again through RefreshChatListEngine. Entry
 * clicks go to OnClickTitleViewListener, which may also claim touches. onDestroyView drops the tip
 * popup, the spectator dialog and the host references.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.common.base.image.V6ImageView;
import com.common.base.model.usecase.UseCaseHolder;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.v6.room.api.SpectorDialogHandle;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.bean.WrapUserInfo;
import com.v6.room.engine.RefreshChatListEngine;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import cn.v6.garnetro.R;
import cn.v6.garnetro.follow.FollowResultEvent;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.popupwindow.ChartletTipsPopup;
import cn.v6.garnetro.ui.fragment.BaseRoomBusinessFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.sixroom.guard.serviceimpl.SpectorsDialogHandleImpl;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 房间顶部的标题栏：主播头像、昵称、关注（带关注引导动画）、粉丝团、在线观众数（点开观众列表）、贡献榜和官方房间的节目入口
 */
public class RoomTitleView extends RelativeLayout {

    /**
     * Host callbacks for the bar's entries; the view checks for a null listener before each call,
     * so the listener can be set or cleared at any time.
     */
    public interface OnClickTitleViewListener {
        /**
         * 贡献榜
         */
        void onsShowGiftList();

        /**
         * 节目详情
         */
        void onClickProgrammeDetail(String detailUrl);

        /**
         * 节目列表
         */
        void onClickProgramList();

        /**
         * 粉丝团
         */
        void onClickFansGroup();

        /**
         * 标题栏是否拦下这次触摸
         */
        boolean onTopLayoutInterceptTouchEvent(MotionEvent ev);
    }

    private final V6ImageView anchorPicView;
    private final TextView anchorNameView;
    private final TextView followView;
    private final LottieAnimationView followGuideLottie;
    private final TextView fansGroupView;
    private final TextView giftListView;
    private final TextView programView;
    private final TextView spectatorsView;
    /**
     * Built on the first spectator click and reused after that; onDestroyView destroys it and
     * clears it, so a later click builds a new one.
     */
    private SpectorDialogHandle spectorDialogHandle;

    private ViewModelStoreOwner viewModelStoreOwner;
    private LifecycleOwner lifecycleOwner;
    private FollowViewModelV2 followViewModel;
    private OnClickTitleViewListener onClickTitleViewListener;
    private BaseRoomBusinessFragment fragmentBusiness;
    private RoomActivityBusinessable roomActivityBusiness;
    private WrapRoomInfo wrapRoomInfo;
    private AuthKeyBean authKeyBean;
    private int roomType;
    private int roomMediaType;
    /**
     * The guard tip last shown, kept so a call while it is showing does nothing and so
     * onDestroyView can dismiss it.
     */
    private ChartletTipsPopup guardTipsPopup;
    /**
     * Fetches the anchor's online audience; each result replaces the count text through
     * showSpectatorNum.
     */
    private final RefreshChatListEngine spectatorsEngine = new RefreshChatListEngine(new RefreshChatListEngine.CallBack() {
        @Override
        public void resultInfo(WrapUserInfo wrapUserInfo) {
            showSpectatorNum(wrapUserInfo);
        }

        @Override
        public void error(int type) {
            // 人数留着上一次的
        }
    });
    /**
     * Set once the spectator subscriptions exist, so a second init doesn't subscribe twice.
     */
    private boolean followingSpectators;

    public RoomTitleView(Context context) {
        this(context, null);
    }

    public RoomTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as root, so the lookups below find children of this layout.
        LayoutInflater.from(context).inflate(R.layout.view_room_title, this);
        anchorPicView = findViewById(R.id.iv_title_anchor_pic);
        anchorNameView = findViewById(R.id.tv_title_anchor_name);
        followView = findViewById(R.id.tv_title_follow);
        followGuideLottie = findViewById(R.id.lottie_title_follow_guide);
        fansGroupView = findViewById(R.id.tv_title_fans_group);
        giftListView = findViewById(R.id.tv_title_gift_list);
        programView = findViewById(R.id.tv_title_program);
        spectatorsView = findViewById(R.id.tv_title_spectators);
        spectatorsView.setOnClickListener(v -> showSpectators());
        followView.setOnClickListener(v -> checkAttention());
        // The fans-group, gift-list and programme entries only forward clicks; the listener is
        // read at click time, so it may be set after construction.
        fansGroupView.setOnClickListener(v -> {
            if (onClickTitleViewListener != null) {
                onClickTitleViewListener.onClickFansGroup();
            }
        });
        giftListView.setOnClickListener(v -> {
            if (onClickTitleViewListener != null) {
                onClickTitleViewListener.onsShowGiftList();
            }
        });
        programView.setOnClickListener(v -> {
            if (onClickTitleViewListener != null) {
                onClickTitleViewListener.onClickProgramList();
            }
        });
    }

    /**
     * Must be set before init, which uses it to get the follow view model and, for a Fragment, the
     * room business view model.
     */
    public void setViewModelStoreOwner(ViewModelStoreOwner viewModelStoreOwner) {
        this.viewModelStoreOwner = viewModelStoreOwner;
    }

    /**
     * Must be set before init; without it no follow results are observed and spectator updates are
     * not hooked.
     */
    public void setLifeCycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setOnClickTitleViewListener(OnClickTitleViewListener onClickTitleViewListener) {
        this.onClickTitleViewListener = onClickTitleViewListener;
    }

    /**
     * @param roomType             房间类型
     * @param wrapRoomInfo         房间信息，为空时从房间页取
     * @param fragmentBusiness     房间页
     * @param roomActivityBusiness 房间宿主的业务
     */
    public void init(int roomType, @Nullable WrapRoomInfo wrapRoomInfo, BaseRoomBusinessFragment fragmentBusiness,
                     RoomActivityBusinessable roomActivityBusiness) {
        this.roomType = roomType;
        this.fragmentBusiness = fragmentBusiness;
        this.roomActivityBusiness = roomActivityBusiness;
        // A null wrapRoomInfo falls back to the room page's copy, so fragmentBusiness must not be
        // null in that case.
        this.wrapRoomInfo = wrapRoomInfo != null ? wrapRoomInfo : fragmentBusiness.getWrapRoomInfo();
        // A Fragment owner resolves the view model from its activity, so this bar shares one
        // FollowViewModelV2 with other activity-scoped views such as ShowRoomAnchorView; other
        // owners are used directly.
        if (viewModelStoreOwner instanceof Fragment) {
            followViewModel = new ViewModelProvider(((Fragment) viewModelStoreOwner).requireActivity())
                    .get(FollowViewModelV2.class);
        } else if (viewModelStoreOwner != null) {
            followViewModel = new ViewModelProvider(viewModelStoreOwner).get(FollowViewModelV2.class);
        }
        // Results are observed only when both a view model and a lifecycle owner exist, and the
        // observation follows the owner's lifecycle.
        if (followViewModel != null && lifecycleOwner != null) {
            followViewModel.subscribeFollowStatus().observe(lifecycleOwner, this::onFollowResult);
        }
        // The cached state is drawn first (isFav and the count in the room info), then the follow
        // status and spectator counts are asked for again.
        showRoomInfo();
        getFollowStatus();
        followSpectators();
    }

    private void showRoomInfo() {
        // Without room info nothing is changed, so the views keep their layout defaults.
        if (wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null) {
            return;
        }
        anchorNameView.setText(wrapRoomInfo.getRoominfoBean().getAlias());
        if (wrapRoomInfo.getRoominfoBean().getUoption() != null) {
            anchorPicView.setImageURI(wrapRoomInfo.getRoominfoBean().getUoption().getPicuser());
        }
        // An isFav of "1" counts as followed and hides the button and its guide; any other value,
        // null included, shows them.
        showFollow("1".equals(wrapRoomInfo.getIsFav()));
        // The fans-group entry appears only when the room parameters carry a non-empty fb value.
        boolean hasFansGroup = wrapRoomInfo.getRoomParamInfoBean() != null
                && !TextUtils.isEmpty(wrapRoomInfo.getRoomParamInfoBean().getFb());
        fansGroupView.setVisibility(hasFansGroup ? View.VISIBLE : View.GONE);
        // Official means a non-empty type other than "0": "2" shows the programme entry, while
        // null, "" or "0" hide it.
        boolean official = !TextUtils.isEmpty(wrapRoomInfo.getOfficialRoomType()) && !"0".equals(wrapRoomInfo.getOfficialRoomType());
        programView.setVisibility(official ? View.VISIBLE : View.GONE);
        // The count from the room info shows at once, and the fetch below replaces it when it
        // returns.
        showSpectatorNum(wrapRoomInfo.getWrapUserInfo());
        loadSpectatorNum();
    }

    private void showSpectatorNum(@Nullable WrapUserInfo wrapUserInfo) {
        // A null user info or an empty num shows "0" in the formatted string.
        spectatorsView.setText(getContext().getString(R.string.room_title_spectators,
                wrapUserInfo == null || TextUtils.isEmpty(wrapUserInfo.getNum()) ? "0" : wrapUserInfo.getNum()));
    }

    /**
     * 在线人数跟着房间的观众: 房间信息显示时、进房认证后 (自己已在房间里) 和每有人进房 (聊天 socket 的 WelcomeBean) 再取一次
     */
    private void followSpectators() {
        // 语音房不给房间页 (fragmentBusiness), 它的页面就是 lifecycleOwner
        UseCaseHolder holder = fragmentBusiness != null ? fragmentBusiness
                : lifecycleOwner instanceof UseCaseHolder ? (UseCaseHolder) lifecycleOwner : null;
        // Runs once; without a holder to give the bus id, or an owner to bind to, the count is
        // refreshed only by showRoomInfo and setSocketListener.
        if (followingSpectators || holder == null || lifecycleOwner == null) {
            return;
        }
        followingSpectators = true;
        // Each welcome event on this holder's bus channel, one per user entering, triggers a new
        // fetch; events are handled on the main thread and the subscription is bound to
        // lifecycleOwner.
        V6RxBus.INSTANCE.toObservable(holder.getHolderId(), WelcomeBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.<WelcomeBean>bindLifecycle(lifecycleOwner))
                .subscribe(welcomeBean -> loadSpectatorNum());
        // 进房认证: 房间页把它放进 RoomBusinessViewModel (语音房在建 socket 时就调 setSocketListener, 那时还没进房)
        if (viewModelStoreOwner instanceof Fragment) {
            // The activity-scoped RoomBusinessViewModel carries the auth key; each value it emits
            // triggers a new fetch, but only Fragment owners get this hook.
            new ViewModelProvider(((Fragment) viewModelStoreOwner).requireActivity()).get(RoomBusinessViewModel.class)
                    .getAuthKeyBean().observe(lifecycleOwner, authKey -> loadSpectatorNum());
        }
    }

    private void loadSpectatorNum() {
        // Skipped while no anchor id is known; each request passes the current time in
        // milliseconds as its second argument.
        if (!TextUtils.isEmpty(anchorUid())) {
            spectatorsEngine.getRoomList(anchorUid(), String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * 房间的在线观众列表
     */
    private void showSpectators() {
        // 语音房不给房间页 (fragmentBusiness), 它的页面就是 lifecycleOwner
        Fragment page = fragmentBusiness != null ? fragmentBusiness : lifecycleOwner instanceof Fragment ? (Fragment) lifecycleOwner : null;
        // The handle is built once, on the first click that has a page and an owner; the page's
        // activity is cast to BaseFragmentActivity, so the host must be one.
        if (spectorDialogHandle == null && page != null && lifecycleOwner != null) {
            BaseFragmentActivity activity = (BaseFragmentActivity) page.requireActivity();
            spectorDialogHandle = new SpectorsDialogHandleImpl().setActivity(activity).setLifeCycleOwner(lifecycleOwner)
                    .setViewModelStoreOwner(activity).create();
        }
        // If the handle could not be built, the click does nothing.
        if (spectorDialogHandle != null) {
            spectorDialogHandle.show();
        }
    }

    /**
     * 0 视频房，1 语音房；语音房不显示贡献榜入口
     */
    public void setRoomMediaType(int roomMediaType) {
        this.roomMediaType = roomMediaType;
        // Only 0 shows the gift-list entry; 1 and any other value hide it.
        giftListView.setVisibility(roomMediaType == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 房间类型变了，按新房间信息刷新
     */
    public void changeRoomType(int roomType) {
        this.roomType = roomType;
        // The page's room info replaces the stored one only when it has some; otherwise the last
        // known info is drawn again, and showRoomInfo also fetches the count again.
        if (fragmentBusiness != null && fragmentBusiness.getWrapRoomInfo() != null) {
            wrapRoomInfo = fragmentBusiness.getWrapRoomInfo();
        }
        showRoomInfo();
    }

    /**
     * 进房认证的权限
     */
    public void setSocketListener(AuthKeyBean authKeyBean) {
        // Called once the room auth key arrives; the follow status and the spectator count are
        // fetched again now that the user has entered.
        this.authKeyBean = authKeyBean;
        getFollowStatus();
        loadSpectatorNum();
    }

    private String anchorUid() {
        // Null when the room info or its bean is missing; each caller checks it with
        // TextUtils.isEmpty before use.
        return wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null ? null : wrapRoomInfo.getRoominfoBean().getId();
    }

    /**
     * 关注主播，没登录时先登录
     */
    public void checkAttention() {
        // When logged out, the room page shows its login dialog; without a page, for example after
        // onDestroyView, the click does nothing.
        if (!UserInfoUtils.isLogin()) {
            if (fragmentBusiness != null) {
                fragmentBusiness.showRoomLoginDialog();
            }
            return;
        }
        if (followViewModel != null && !TextUtils.isEmpty(anchorUid())) {
            // The button does not change here; it changes only when the result comes back through
            // onFollowResult.
            followViewModel.addFollow(anchorUid(), "room_title");
        }
    }

    /**
     * 查一次是否关注着主播
     */
    public void getFollowStatus() {
        // Needs a view model, a logged-in user and an anchor id; otherwise nothing is asked.
        if (followViewModel != null && UserInfoUtils.isLogin() && !TextUtils.isEmpty(anchorUid())) {
            followViewModel.getFollow(anchorUid());
        }
    }

    private void onFollowResult(FollowResultEvent event) {
        // The follow LiveData is shared across the activity, so results for other anchors are
        // dropped by comparing uids, and only results with flag "001" change the button.
        if (event != null && TextUtils.equals(anchorUid(), event.getUid()) && "001".equals(event.getFlag())) {
            showFollow(event.isFollow());
        }
    }

    private void showFollow(boolean followed) {
        // The button and its guide animation are hidden or shown together.
        followView.setVisibility(followed ? View.GONE : View.VISIBLE);
        followGuideLottie.setVisibility(followed ? View.GONE : View.VISIBLE);
    }

    /**
     * 关注按钮上的引导动画，已关注时为空
     */
    public LottieAnimationView getFollowGuideLottieView() {
        // Callers get null once the anchor is followed, because the animation is hidden then.
        return followGuideLottie.getVisibility() == View.VISIBLE ? followGuideLottie : null;
    }

    /**
     * 在主播头像下提示开通守护
     */
    public void showGuardDialog() {
        // Only one tip at a time: a call while one is showing is ignored.
        if (guardTipsPopup != null && guardTipsPopup.isShowing()) {
            return;
        }
        guardTipsPopup = new ChartletTipsPopup(getContext(), getContext().getString(R.string.room_guard_tips));
        guardTipsPopup.showAsDropDown(anchorPicView);
        // After 3000 ms, the task reads the field when it runs, so it dismisses whichever tip is
        // stored then if it is still showing.
        postDelayed(() -> {
            if (guardTipsPopup != null && guardTipsPopup.isShowing()) {
                guardTipsPopup.dismiss();
            }
        }, 3000L);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener sees each touch passing through the bar first; returning true takes the
        // gesture from the children and sends the rest to this view's onTouchEvent.
        if (onClickTitleViewListener != null && onClickTitleViewListener.onTopLayoutInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Call when the host view goes away: it closes the tip, destroys the spectator dialog and
     * drops host references, while the observers stop with their lifecycle owner.
     */
    public void onDestroyView() {
        if (guardTipsPopup != null && guardTipsPopup.isShowing()) {
            guardTipsPopup.dismiss();
        }
        guardTipsPopup = null;
        if (spectorDialogHandle != null) {
            spectorDialogHandle.onDestroy();
            spectorDialogHandle = null;
        }
        onClickTitleViewListener = null;
        fragmentBusiness = null;
        roomActivityBusiness = null;
    }
}
