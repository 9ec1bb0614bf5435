/*
 * Full-screen dialog fragment that shows a paged gift box for the current room: it builds a list
 * of gift types, shows each type as a ViewPager2 page with a MagicIndicator tab strip, tracks one
 * selected gift and turns the send, count, anonymity and recharge controls into send calls.
 * onViewCreated runs loadRoomInfo, subscribeEvents, initView, initListener, initViewModel and
 * loadData in that order, because each step reads fields the earlier ones set. Main-thread state
 * is shared through mDisplayWrapTypeList (the pages), mSelectGiftInfo (the selection) and wantGift
 * or pendingGiftPosition (a selection waiting until the box is shown). show and hide only show or
 * hide the Dialog window and keep the fragment, with onShow and onDismiss posting bus events and
 * refreshing data. Subclasses supply the type list, layout, coin and shell balances, page adapter,
 * receiver UI and the final sendGift.
 */
package cn.v6.garnetro.dialog.baseroom.giftbox_v3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.v6.api.recharge.OpenRechargeService;
import cn.v6.api.recharge.RechargeParams;
import cn.v6.api.weight.V6H5DialogFragmentService;
import cn.v6.callv2.bean.V6ConnectSeatUserInfo;
import cn.v6.callv2.viewmodel.MaiXuListViewModel;
import cn.v6.callv2.viewmodel.RoomConnectSeatViewModel;
import cn.v6.giftanim.event.SurfaceEvent;
import cn.v6.giftbox.bean.WantGift;
import cn.v6.giftbox.event.CheckMp4Event;
import cn.v6.giftbox.event.GiftBoxAddNumEvent;
import cn.v6.giftbox.event.GiftGuideEvent;
import cn.v6.giftbox.request.GiftBoxAdRequest;
import cn.v6.giftbox.utils.GiftBoxUtils;
import cn.v6.giftbox.utils.GiftItemTurnUtils;
import cn.v6.giftbox.utils.MultiGiftSecnCheckUtils;
import cn.v6.giftbox.v3.GiftBoxPageAdapterV3;
import cn.v6.giftbox.v3.GiftBoxRecycleViewAdapterV3;
import cn.v6.giftbox.v3.OnItemGiftSendClick;
import cn.v6.giftbox.view.GiftBoxInfoView;
import cn.v6.giftbox.view.GiftBoxRechargeViewV2;
import cn.v6.giftbox.view.GiftBoxRechargeViewV3;
import cn.v6.giftbox.view.GiftSendView;
import cn.v6.giftbox.view.NumSelectStarView;
import cn.v6.giftbox.view.NumSelectView;
import cn.v6.multivideo.event.BallonGiftSendEvent;
import cn.v6.multivideo.event.StockUpgradeEvent;
import cn.v6.multivideo.viewmodel.GiftBoxABTestViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.NewUserGuide;
import cn.v6.garnetro.databinding.GiftboxPopFoldItemV3Binding;
import cn.v6.garnetro.databinding.ItemGiftBoxSendNumV3Binding;
import cn.v6.garnetro.v6library.widget.NamingDialog;
import cn.v6.garnetro.dialog.ToastDialog;
import cn.v6.garnetro.dialog.baseroom.FullScreenFragmentDialog;
import cn.v6.garnetro.dialog.baseroom.GiftNumInputFragment;
import cn.v6.garnetro.dialog.baseroom.GuideTipsPopupWindow;
import cn.v6.garnetro.dialog.baseroom.MailAnimationFragment;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.GiftPagerChangeRunnable;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.GiftReadViewModel;
import cn.v6.garnetro.engine.ReadGiftEngine;
import cn.v6.garnetro.event.GiftBoxHeightUpdateEvent;
import cn.v6.garnetro.event.GiftBoxStateEvent;
import cn.v6.garnetro.event.JsCloseGiftStoreEvent;
import cn.v6.garnetro.event.ShouldReOpenGiftBoxEvent;
import cn.v6.garnetro.gift.GiftBoxAnonymousEvent;
import cn.v6.garnetro.gift.GiftBoxHideEvent;
import cn.v6.garnetro.gift.GiftBoxSelectEvent;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.gift.SelectGiftInfo;
import cn.v6.garnetro.pk.bean.GiftPkBean;
import cn.v6.garnetro.pk.viewmodel.PkViewModel;
import cn.v6.garnetro.popupwindow.GiftBoxFoldListPopUtil;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.utils.GiftBoxUserManager;
import cn.v6.garnetro.v6library.bean.DefaultGift;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.SendNum;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.bean.UserPkInfo;
import cn.v6.garnetro.v6library.bean.V6ConnectPk1570Bean;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.constants.GiftIdConstants;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.AdsConfigEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.event.JumpEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.listener.NamingCallback;
import cn.v6.garnetro.v6library.listener.ShoutCallback;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.EditDialog;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.GiftFireDialog;
import cn.v6.garnetro.v6library.widget.H5UrlBuilder;
import cn.v6.garnetro.v6library.widget.ShoutDialog;
import cn.v6.garnetro.viewmodel.SuperSecretViewModel;
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.util.Rx2HelperUtils;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.lib.adapter.RecyclerViewBindingAdapter;
import com.lib.adapter.extension.CalculateDiffListener;
import com.lib.adapter.holder.RecyclerViewBindingHolder;
import com.v6.room.bean.GiftEmpiricalBean;
import com.v6.room.bean.GiftRemindBean;
import com.v6.room.bean.MainText;
import com.v6.room.bean.NewYearButtonTheme;
import com.v6.room.bean.PropBoxMaskBean;
import com.v6.room.bean.ReplaceGiftIdBean;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.SpecialGiftIdBeanV2;
import com.v6.room.bean.SpecialGiftIdConfig;
import com.v6.room.bean.SpecialGiftTipBean;
import com.v6.room.bean.SpecialGiftTipTextV2;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself so that the empty area, the anonymous toggle and the send
 * button, all wired in initListener, share the single onClick switch on view id.
 */
public abstract class BaseGiftBoxDialogV3 extends FullScreenFragmentDialog implements View.OnClickListener {

    public static final String TAG = "BaseGiftBoxDialog";

    public static String FRAGMENT_TAG = "gift_box";

    /**
     * Set once in onCreate by comparing screen width and height. It picks the dialog style and the
     * layout branches in initView; a later rotation is handled by onConfigurationChanged
     * dismissing the dialog, not by recomputing this flag.
     */
    protected boolean mIsLandscape;

    protected Activity mContext;
    protected ViewPager2 mViewPager;
    protected MagicIndicator mPagerIndicator;
    protected FrameLayout flSendNum;
    protected RecyclerView rvSendNum;
    //免费币充值弹框
    protected GiftBoxRechargeViewV2 mPayLayout;

    protected GiftBoxRechargeViewV3 mPayLayoutV3;
    protected WrapRoomInfo mWrapRoomInfo;
    protected ImageView mAnonymousView;
    protected TextView mGiveGiftView;
    public GiftGroupView giftGroupView;
    protected GiftBoxInfoView mGiftBoxInfoView;
    protected ConstraintLayout levelHeaderLayout;
    protected RecyclerView rvGiftFold;
    protected LinearLayout giftContent;
    protected View mEmptyView;
    protected LinearLayout mGiftBoxLayout;
    protected GiftSendView giftSendView;
    //选中的礼物
    protected SelectGiftInfo mSelectGiftInfo;
    /**
     * Count used for the next send. onSendNumClick sets it to -1 for the all-in entry,
     * fillSendGiftBean casts it to int, and checkSpecialGiftPrompt treats any value of zero or
     * below as 1 when it builds its message.
     */
    protected long mGiftNumber;
    public GiftBoxPageAdapterV3 pageAdapter;
    /**
     * Stock count given to createRedPacketGift when updateStockGift adds the red packet entry; a
     * negative value shows as 0.
     */
    protected int redNum;
    protected RoomBusinessViewModel mRoomBusinessViewModel;
    protected GiftReadViewModel mGiftReadViewModel;
    protected ReadGiftEngine mGiftEngine;
    protected MailAnimationFragment mailAnimationFragment;
    protected List<EventBean> mEventList = new ArrayList<>();
    public WantGift wantGift;
    public Gift currentGift;
    /**
     * Gift id waiting to be selected. setGiftPosition(String) stores it and clears it two seconds
     * later; onShow and the ad request callback replay it if it is still set.
     */
    public String pendingGiftPosition;
    public GuideTipsPopupWindow guideTipsPopup;
    public Handler handler = new Handler();
    /**
     * Set by refreshGiftDataIfNeeded after a config change rebuilds the pages, so the next
     * onShowRefreshUi reselects the previous gift instead of the default one, then clears it.
     */
    public boolean needRestoreGift = false;
    public String roomId;
    public List allowReplaceSendProps;
    public NamingDialog namingDialog;
    public ShoutDialog shoutDialog;
    public DialogUtils dialogUtilsHelper;
    /**
     * Checkbox state of the current confirm dialog. Each confirm dialog resets it to true before
     * showing; its checkbox callback overwrites it, and the positive button reports the gift only
     * while it is true.
     */
    public boolean dontShowAgain = true;
    /**
     * Copy of the gifts in the type tagged "15", taken at the end of loadGiftTypes and rebuilt by
     * refreshSpecialGiftListCache.
     */
    public List sourceGiftList = new ArrayList<>();
    public int tabPosition = 0;
    /**
     * True after hide() hides the window. onResume reads it and dismisses the fragment outright
     * rather than showing it again; show() resets it.
     */
    public boolean isHiddenByUser = false;
    protected RoomConnectSeatViewModel roomConnectSeatViewModel;
    /**
     * Set by getGuideStoreGiftId. When true, a guide selection searches only the stock page and
     * onGiftGuideEvent shows the bank text instead of the hot text.
     */
    public boolean isStoreGiftGuide = false;
    /**
     * True from onShowRefreshUi until onDismiss. selectWantedGift scrolls at once while it is true
     * and otherwise stores wantGift for the next show.
     */
    protected boolean isShowing;
    public CommonNavigator commonNavigator;
    /**
     * Both maps are keyed by type tag and filled by updateRemindRedPoints; onSelectType reports a
     * tab as read when its red point is true or its image URL is not empty.
     */
    public Map typeRedPointMap = new HashMap<>();
    public Map typeImageUrlMap = new HashMap<>();
    public SurfaceView surfaceView;
    public SurfaceHolder.Callback surfaceCallback;
    public GiftBoxABTestViewModel giftBoxABTestViewModel;
    /**
     * Wrapper returned by onCreateView. It holds the inflated content, the optional right mask,
     * the gift group layout and, while shown, the SurfaceView at index 0.
     */
    public FrameLayout rootContainer;
    public View rightMaskView;
    protected RecyclerViewBindingAdapter<Gift> foldAdapter;
    protected RecyclerViewBindingAdapter<SendNum> sendNumAdapter;
    public boolean hasGiftInfoBanner = false;
    protected GiftBoxUserManager mUserManager = GiftBoxUserManager.newInstance();
    protected UserInfoBean userInfoBean;
    public NumSelectView numSelectView;
    public NumSelectStarView numStarView;
    protected WeakReference<Fragment> fragmentWef;
    public PkViewModel pkViewModel;
    public MaiXuListViewModel maiXuListViewModel;
    public boolean isGiftPkStarted;
    public boolean isMultiPkStarted;
    /**
     * Compared with a gift's price value in isHideGift when the gift's put-away flag is 0;
     * onCreate loads it from local storage.
     */
    public int giftThreshold;
    /**
     * Makes only the first onShowRefreshUi without a wanted gift restore the default selection.
     */
    public boolean isFirstShow = true;
    /**
     * Groups thousands for the coin balance, e.g. 1234567 is shown as 1,234,567.
     */
    protected DecimalFormat df = new DecimalFormat("###,###");
    public GiftPkBean giftPkBean;
    public V6ConnectPk1570Bean pk1570Bean;
    /**
     * Maps a guide gift id to its index in the raw repertory list, filled by updateStockGift from
     * guideGiftIds.
     */
    protected Map<String, Integer> guideGiftPosMap = new HashMap<>();
    protected List<String> guideGiftIds;
    public boolean isStockUpgrade;
    public SuperSecretViewModel superSecretViewModel;
    public DialogUtils dialogUtils;
    public NewUserGuide newUserGuide;
    public EditDialog editDialog;
    public GiftFireDialog fireDialog;
    public NewYearButtonTheme newYearButtonTheme;
    public boolean isBirthRoom;
    public GiftBoxEvent giftBoxEvent;
    public UserInfoEngine userInfoEngine;
    public OnItemGiftSendClick onSendClickListener;
    protected List<WrapGiftType> mDisplayWrapTypeList;
    /**
     * Kept so bind can unregister the previous callback when setupViewPager runs again after a
     * reload; without that each reload would add another listener.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Ensures subscribeGiftGuide runs once even though setupViewPager can run several times.
     */
    private boolean giftGuideSubscribed;

    /**
     * The page adapter gets this listener through getPageAdapter in setupViewPager, so per-item
     * send clicks in the grid end in sendGiftClickEvent.
     */
    public BaseGiftBoxDialogV3() {
        onSendClickListener = this::sendGiftClickEvent;
    }

    /**
     * Final teardown: the handler is nulled so later onDismiss calls skip it, the shared static
     * giftAtomicReference is cleared so no other box reuses a stale selection, bus subscriptions
     * and the played list are cleared, and ads are re-enabled the same way onDismiss does.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        releaseGiftAnimators();
        if (mGiftBoxInfoView != null) {
            mGiftBoxInfoView.cleanGiftDescribe();
        }
        MultiGiftSecnCheckUtils.giftAtomicReference = null;
        LogUtils.e(TAG, "onDestory -- MultiGiftSecnCheckUtils.giftAtomicReference is null =" + (MultiGiftSecnCheckUtils.giftAtomicReference == null));
        clearEventObservers();
        GiftItemTurnUtils.Companion.getPlayedList().clear();
        V6RxBus.INSTANCE.postEvent(new AdsConfigEvent(true));
    }

    /**
     * The literal holder id equals TAG, which subscribeEvents and subscribeGiftGuide use for most
     * subscriptions, so those observables are dropped here.
     */
    private void clearEventObservers() {
        V6RxBus.INSTANCE.clearObservableByHolderId("BaseGiftBoxDialog");
    }

    /**
     * A rotation dismisses the box instead of rebuilding it, since orientation, theme and layout
     * sizes are only worked out in onCreate and initView; the next open starts from the new
     * orientation.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d(TAG, "onConfigurationChanged");
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape means the screen is wider than tall; this must be set before setDialogTheme,
        // which picks the style from it.
        mIsLandscape = DensityUtil.getScreenWidth() > DensityUtil.getScreenHeight();
        setDialogTheme();
        //读取 key 为 "gift_box" 的整数值，如果不存在则返回默认值 5000。
        giftThreshold = (Integer) LocalKVDataStore.get("gift_box", 5000);
        // requireActivity throws if the fragment is not attached; later code keeps this Activity
        // in mContext for dialogs, strings and recharge.
        mContext = requireActivity();
        LogUtils.d(TAG, DensityUtil.dip2px(400) + "= 400dp " + getResources().getDisplayMetrics().toString());
        newUserGuide = GiftBoxUserManager.getNewUserGuide();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG,"onCreateView");
        // Room, read-gift and seat view models come from the activity scope, so they are shared
        // with the rest of the room screen; the A/B test model comes from the parent fragment, so
        // the box must be shown as a child fragment, since requireParentFragment throws
        // IllegalStateException otherwise.
        mRoomBusinessViewModel = new ViewModelProvider(requireActivity()).get(RoomBusinessViewModel.class);
        mGiftReadViewModel = new ViewModelProvider(requireActivity()).get(GiftReadViewModel.class);
        roomConnectSeatViewModel = new ViewModelProvider(requireActivity()).get(RoomConnectSeatViewModel.class);
        giftBoxABTestViewModel = new ViewModelProvider(requireParentFragment()).get(GiftBoxABTestViewModel.class);
        mGiftEngine = mGiftReadViewModel.getMGiftEngine();
        rootContainer = new FrameLayout(inflater.getContext());

        View contentView = inflater.inflate(getLayoutId(), container, false);
        // On a wide screen in portrait the content is not stretched: the window is aligned to the
        // end and the content keeps a fixed 375dp width. Example at density 2 on a 1600px wide
        // screen: 375dp is 750px and 12dp is 24px, so leftMargin is 1600 - 750 - 24 = 826px and
        // the transparent mask on the left is 826px wide.
        if (AutoSizeUtils.isWideScreen() && !DisPlayUtil.isLandscape()) {
            Dialog dialog = getDialog();
            // Before the dialog or its window exists the layout falls back to filling the whole
            // container.
            if (dialog == null || dialog.getWindow() == null) {
                rootContainer.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
            } else {
                dialog.getWindow().getAttributes().gravity = Gravity.END;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(375), -1);
                params.leftMargin = DensityUtil.getScreenWidth() - DensityUtil.dip2px(375) - DensityUtil.dip2px(12);
                rootContainer.addView(contentView, params);
                rightMaskView = new View(inflater.getContext());
                // The mask covers the gap left of the content; initListener makes a tap on it hide
                // the box.
                rootContainer.addView(rightMaskView, new FrameLayout.LayoutParams(params.leftMargin, -1));
            }
        } else {
            rootContainer.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
        }

        // Inflated after the content so the gift group layer is drawn above it inside
        // rootContainer.
        inflater.inflate(R.layout.layout_gift_group, rootContainer);
        return rootContainer;
    }

    private void onRightMaskClick(View v) {
        hide();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtils.d(TAG, "onViewCreated() giftAtomicReference = null is" + (MultiGiftSecnCheckUtils.giftAtomicReference == null));
        loadRoomInfo();
        subscribeEvents();
        initView(view);
        initListener();
        initViewModel();
        loadData();

        //初始化一下图标
        updateSpecialGiftIds();
        updateSpecialGiftIdsV2();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i(TAG, "onDestroyView");
    }

    /**
     * Accepts the room only when both room and live info are present; otherwise it shows a toast
     * and asks to dismiss, while the remaining setup steps still run with mWrapRoomInfo null and
     * test it before use.
     */
    private void loadRoomInfo() {
        WrapRoomInfo wrapRoomInfo = mRoomBusinessViewModel.getWrapRoomInfo().getValue();
        if (wrapRoomInfo != null && wrapRoomInfo.getRoominfoBean() != null && wrapRoomInfo.getLiveinfoBean() != null) {
            mWrapRoomInfo = wrapRoomInfo;
            roomId = wrapRoomInfo.getRoominfoBean().getId();
            allowReplaceSendProps = mWrapRoomInfo.getAllowReplaceSendProp();
            RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
            mUserManager.setRoomUserInfo(roominfoBean.getId(), roominfoBean.getAlias(), roominfoBean.getUoption().getPicuser());
            // A value of "1" marks a birthday room, which makes filterGiftsByUser keep gift "539".
            if ("1".equals(wrapRoomInfo.getIsBirth())) {
                this.isBirthRoom = true;
            }
            newYearButtonTheme = mWrapRoomInfo.getNewYearButtonTheme();
        } else {
            ToastUtils.showToast("房间信息缺少！");
            dismiss();
        }
    }

    /**
     * Every subscription is bound to this fragment's lifecycle and delivered on the main thread.
     * Login, logout, stock upgrade, balloon and JS close events are held under TAG, while select,
     * hide and add-number events use getHolderId(), so a subclass decides which publisher feeds
     * those three.
     */
    private void subscribeEvents() {
        V6RxBus bus = V6RxBus.INSTANCE;
        bus.toObservable(TAG, LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(loginEvent -> {
                            onLoginEvent(loginEvent);
                        }
                );

        bus.toObservable(TAG, LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(logoutEvent -> {
                            onLogoutEvent(logoutEvent);
                        }
                );

        // The page adapter's selection changes arrive here; cleanSelectGiftState also calls the
        // same handler directly with an empty event.
        bus.toObservable(getHolderId(), GiftBoxSelectEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(this::dealGiftBoxSelectEvent);

        bus.toObservable(getHolderId(), GiftBoxHideEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(giftBoxHideEvent -> {
                            onGiftBoxHideEvent(giftBoxHideEvent);
                        }
                );

        //库存模块升级消息
        bus.toObservable(TAG, StockUpgradeEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(stockUpgradeEvent -> {
                            onStockUpgradeEvent(stockUpgradeEvent);
                        }
                );

        bus.toObservable(TAG, BallonGiftSendEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(ballonGiftSendEvent -> {
                            onBallonGiftSendEvent(ballonGiftSendEvent);
                        }
                );

        // throttleFirst keeps only the first close request in each one-second window, so a burst
        // of JS close calls dismisses once.
        bus.toObservable(TAG, JsCloseGiftStoreEvent.class)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(jsCloseGiftStoreEvent -> {
                            onJsCloseGiftStoreEvent(jsCloseGiftStoreEvent);
                        }
                );

        bus.toObservable(getHolderId(), GiftBoxAddNumEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(event -> {
                            onGiftBoxAddNumEvent(event);
                        }
                );
    }

    /**
     * Binds the views, applies orientation-specific sizes, wires the info view callbacks, picks
     * the A/B variant of the send and pay area and creates the fold and send-count adapters.
     * Subclass views from initSubView must exist before the A/B branch, since giftSendView is used
     * there.
     */
    public void initView(View view) {
        // 礼物列表 + 分区列表
        mViewPager = view.findViewById(R.id.vp_giftbox);
        // 礼物分区
        mPagerIndicator = view.findViewById(R.id.magic_indicator2);
        // 充值按钮
        mPayLayout = view.findViewById(R.id.rl_pay_boxgift);
        mPayLayoutV3 = view.findViewById(R.id.rl_pay_boxgift_v3);
        // 匿名按钮
        mAnonymousView = view.findViewById(R.id.tv_anonymous_giftbox);
        // 礼物发送按钮
        mGiveGiftView = view.findViewById(R.id.gift_send);
        levelHeaderLayout = view.findViewById(R.id.rl_giftbox_header);
        // 礼物折叠信息
        rvGiftFold = view.findViewById(R.id.rv_gift_fold);
        giftContent = view.findViewById(R.id.ll_giftbox_content);
        giftGroupView = view.findViewById(R.id.giftGroupView);
        flSendNum = view.findViewById(R.id.fl_send_num);
        rvSendNum = view.findViewById(R.id.rv_gift_send_num);
        // Shows the fade mask over the send-count row until the last item is fully visible, e.g.
        // with 8 items it hides once position 7 is completely on screen and comes back when
        // scrolling left.
        rvSendNum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取布局管理器
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (layoutManager == null ||  adapter == null) {
                    return;
                }
                int totalItemCount = adapter.getItemCount();
                // Stays 0 for a layout manager that is not linear, so the mask is then hidden only
                // when the list holds a single item.
                int lastCompletelyVisibleItemPosition = 0;
                // 获取最后一个完全可见的item
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                }

                if(lastCompletelyVisibleItemPosition == totalItemCount - 1) {
                    view.findViewById(R.id.tv_send_num_mask).setVisibility(View.GONE);
                }else {
                    view.findViewById(R.id.tv_send_num_mask).setVisibility(View.VISIBLE);
                }
            }
        });

        mPayLayout.setCoinIcon("");
        numSelectView = view.findViewById(R.id.gift_num_view);
        numStarView = view.findViewById(R.id.gift_num_star_view);
        if (numStarView != null && numSelectView != null) {
            numSelectView.setStarListener(numStarView);
        }
        mGiftBoxInfoView = view.findViewById(R.id.gift_info_view);
        mGiftBoxLayout = view.findViewById(R.id.gift_box_layout);
        mEmptyView = view.findViewById(R.id.null_boxgift);
        LinearLayout llRootGift = view.findViewById(R.id.ll_root_gift);
        // In landscape the empty area and the gift box sit side by side; in portrait they are
        // stacked.
        llRootGift.setOrientation(mIsLandscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        LinearLayout.LayoutParams emptyLp = (LinearLayout.LayoutParams) mEmptyView.getLayoutParams();

        // The empty area gets 0 along llRootGift's orientation axis and fills the other axis;
        // tapping it hides the box.
        if (!mIsLandscape) {//竖屏
            emptyLp.height = DensityUtil.dip2px(0);
            emptyLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {//横屏
            emptyLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            emptyLp.width = DensityUtil.dip2px(0);
        }
        mEmptyView.setLayoutParams(emptyLp);
        FrameLayout topFrame = view.findViewById(R.id.rl_giftbox_top);
        // The top frame is only shown in portrait.
        topFrame.setVisibility(mIsLandscape ? View.GONE : View.VISIBLE);

        LinearLayout.LayoutParams glp = (LinearLayout.LayoutParams) mGiftBoxLayout.getLayoutParams();
        if (!mIsLandscape) {
            glp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            glp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            glp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            glp.width = DensityUtil.dip2px(375);
        }
        mGiftBoxLayout.setLayoutParams(glp);

        FrameLayout.LayoutParams glcp = (FrameLayout.LayoutParams) giftContent.getLayoutParams();
        if (!mIsLandscape) {
            // Portrait content has a fixed 362dp height; landscape content is a 375dp wide column
            // of full height.
            glcp.height = DensityUtil.dip2px(362);
            glcp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            glcp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            glcp.width = DensityUtil.dip2px(375);
        }
        giftContent.setLayoutParams(glcp);

        if (mGiftBoxInfoView != null) {
            mGiftBoxInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            // Banner clicks branch on type: "2" opens the event URL in an H5 dialog when one is
            // set, "3" selects the gift whose id is the banner's pid; other types do nothing.
            mGiftBoxInfoView.setListener(new GiftBoxInfoView.Listener() {
                @Override
                public void onClickBanner(EventBean event) {
                    String type = event.getType();
                    if ("2".equals(type) && !TextUtils.isEmpty(event.getUrl())) {
                        if (getActivity() != null) {
                            IntentUtils.showH5DialogFragment(getActivity(), H5UrlUtil.generateUrl(event.getUrl()));
                            StatiscProxy.setEventTrackOfCharge("giftbox_banner", event.getUrl());
                        }
                    } else if ("3".equals(type) && !TextUtils.isEmpty(event.getPid())) {
                        setGiftPosition(event.getPid());
                    }
                }

                @Override
                public void onClickDescribe(String giftLink, int position) {
                    // Position 0 first refreshes mGiftNumber from the count picker and then opens
                    // the gift link; positions 1 and 2 post a JumpEvent carrying that position;
                    // other positions do nothing.
                    if (position == 0) {
                        getGiftNumber();
                        if (getActivity() != null) {
                            IntentUtils.showH5DialogFragment(getActivity(), H5UrlUtil.generateUrl(giftLink));
                        }
                    } else {
                        if (position == 1) {
                            V6RxBus.INSTANCE.postEvent(new JumpEvent(1));
                        } else if (position == 2) {
                            V6RxBus.INSTANCE.postEvent(new JumpEvent(2));
                        }
                    }
                }
            });
        }
        mPagerIndicator.setVisibility(View.VISIBLE);
        initSubView(view);
        initSubUserInfo();
        // In the long-press test variant the separate send view and old pay layout are hidden and
        // the V3 pay layout is shown; otherwise the old pair is shown with the room's festive
        // button theme.
        if (giftBoxABTestViewModel.isLongTest()) {
            giftSendView.setVisibility(View.GONE);
            mPayLayout.setVisibility(View.GONE);
            mPayLayoutV3.setVisibility(View.VISIBLE);
        } else {
            giftSendView.setVisibility(View.VISIBLE);
            mPayLayout.setVisibility(View.VISIBLE);
            mPayLayoutV3.setVisibility(View.GONE);
            giftSendView.setNewYearTheme(newYearButtonTheme);
        }
        // Applies a receiver set through setGiftReceiver before the views existed, then clears it
        // so it is applied only once.
        updateReceiverUI(userInfoBean);
        userInfoBean = null;
        foldAdapter = new RecyclerViewBindingAdapter<>(requireContext());
        // Fold items share one layout; binding shows price and lock state, and a click swaps the
        // selected gift for another member of the fold group.
        foldAdapter
                .setLayoutFactory(BaseGiftBoxDialogV3::getFoldItemLayout)
                .setHolderBindListener(this::bindFoldHolder)
                .setOnClickListener(this::onFoldItemClick);
        rvGiftFold.setAdapter(foldAdapter);
        sendNumAdapter = new RecyclerViewBindingAdapter<>(requireContext());
        sendNumAdapter
                .setLayoutFactory(BaseGiftBoxDialogV3::getSendNumLayout)
                .setHolderBindListener(this::bindSendNumHolder)
                .setOnClickListener(this::onSendNumClick)
                .setCaculateDiffListener(new CalculateDiffListener() {
                    @Override
                    public boolean areItemsTheSame(Object oldItem, Object newItem) {
                        return TextUtils.equals(((SendNum) oldItem).num, ((SendNum) newItem).num);
                    }

                    @Override
                    public boolean areContentsTheSame(Object oldItem, Object newItem) {
                        return TextUtils.equals(oldItem.toString(), newItem.toString());
                    }
                });
        // ScaleInAnimator animates rows added after showSendNumList empties and refills the
        // adapter.
        rvSendNum.setItemAnimator(new ScaleInAnimator());
        rvSendNum.setAdapter(sendNumAdapter);
    }

    /**
     * Every fold row uses the same layout whatever the view type.
     */
    public static int getFoldItemLayout(int viewType) {
        return R.layout.giftbox_pop_fold_item_v3;
    }

    /**
     * A price of "0" hides the price label; cid "17" prices are labelled in shell, others in
     * coins. The selected member of the fold gets the highlighted background, and isLock "1" shows
     * the lock overlay.
     */
    private void bindFoldHolder(RecyclerViewBindingHolder holder, int position, List payLoads) {
        if (holder.getBinding() instanceof GiftboxPopFoldItemV3Binding) {
            GiftboxPopFoldItemV3Binding binding = (GiftboxPopFoldItemV3Binding) holder.getBinding();
            Gift gift = foldAdapter.getItems().get(position);
            binding.ivGift.setImageURI(gift.getGiftUrl());
            binding.tvGiftName.setText(gift.getTitle());
            if (TextUtils.equals("0", gift.getPrice())) {
                binding.tvGiftPrice.setVisibility(View.GONE);
            } else {
                binding.tvGiftPrice.setVisibility(View.VISIBLE);
                if ("17".equals(gift.getCid())) {
                    binding.tvGiftPrice.setText(gift.getPrice() + "贝壳");
                } else {
                    binding.tvGiftPrice.setText(gift.getPrice() + "币");
                }
            }

            if (gift.isFoldSelect()) {
                binding.bg.setBackgroundResource(R.drawable.shape_gift_fold_item_select_bg_v3);
            } else {
                binding.bg.setBackgroundResource(R.drawable.shape_gift_fold_item_bg_v3);
            }

            binding.flLockBg.setVisibility(TextUtils.equals("1", gift.getIsLock()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clicks on the already selected member are ignored. Otherwise the fold list marks the new id
     * as selected, the grid slot is swapped through selectGiftIfChanged, and the scroll is posted
     * so it runs after the rebind.
     */
    private void onFoldItemClick(RecyclerViewBindingHolder holder, int position) {
        List<Gift> giftList = foldAdapter.getItems();
        Gift gift = giftList.get(position);
        if (!gift.isFoldSelect()) {
            GiftBoxFoldListPopUtil.refreshData(giftList, gift.getId());
            foldAdapter.notifyDataSetChanged();
            selectGiftIfChanged(gift, false);
            rvGiftFold.post(() -> scrollFoldList(position));
        }
    }

    private void scrollFoldList(int position) {
        rvGiftFold.smoothScrollToPosition(position);
    }

    public static int getSendNumLayout(int viewType) {
        return R.layout.item_gift_box_send_num_v3;
    }

    /**
     * All-in and custom rows show their text as is; other rows use the send template, e.g. num
     * "10" becomes 送10个. Custom rows get the dark background and the rest the pink one, and only
     * the first row shows the leading space.
     */
    private void bindSendNumHolder(RecyclerViewBindingHolder holder, int position, List payLoads) {
        if (holder.getBinding() instanceof ItemGiftBoxSendNumV3Binding) {
            ItemGiftBoxSendNumV3Binding binding = (ItemGiftBoxSendNumV3Binding) holder.getBinding();
            SendNum sendNum = sendNumAdapter.getItems().get(position);
            if (sendNum.isAllIn || sendNum.isCustom){
                binding.tvSendNumStr.setText(sendNum.num + "");
            }else {
                binding.tvSendNumStr.setText(String.format("送%s个", sendNum.num));
            }

            if (sendNum.isCustom){
                binding.bg.setBackgroundResource(R.drawable.shape_32324c_29dp);
            }else {
                binding.bg.setBackgroundResource(R.drawable.shape_ff4d78_radius_29_bg);
            }
            binding.leftSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Requires a current selection, which showSendNumList only builds for a selected gift. All-in
     * sets the count to -1 and asks for an estimate; custom opens the number input; any other row
     * parses its number and goes through the special prompt check before sending. A non-numeric
     * row does nothing.
     */
    private void onSendNumClick(RecyclerViewBindingHolder holder, int position) {
        SendNum sendNum = sendNumAdapter.getItems().get(position);
        if (sendNum.isAllIn) {
            mGiftNumber = -1L;
            //库存礼物全送
            if (TextUtils.equals(mSelectGiftInfo.gift.getCid(), "11")) {
                GiftEmpiricalBean giftEmpiricalBean = new GiftEmpiricalBean();
                giftEmpiricalBean.setNum(mSelectGiftInfo.gift.stockNum);
                giftEmpiricalBean.setDesc("目前库存可赠送礼物" + mSelectGiftInfo.gift.getTitle() + mSelectGiftInfo.gift.stockNum + "个");
                mRoomBusinessViewModel.getSendAllEmpiricalData().setValue(giftEmpiricalBean);
            } else {
                mRoomBusinessViewModel.getGiftEmpirical(mSelectGiftInfo.gift.getId(), -1L, "17".equals(mSelectGiftInfo.gift.getCid()) ? 1 : 0, true);
            }
            V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.giftALLINClick());
        } else if (sendNum.isCustom) {
            GiftNumInputFragment fragment = GiftNumInputFragment.newInstance();
            fragment.show(getParentFragmentManager(), "GiftNumInputFragment");
            V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.giftCustomNumClick());
        } else if (CharacterUtils.isNumeric(sendNum.num)) {
            mGiftNumber = Long.parseLong(sendNum.num);
            sendGiftChecked();
        }
    }

    /**
     * Reads the toggle's selected state; false before the view exists.
     */
    public boolean isAnonymous() {
        return mAnonymousView != null && mAnonymousView.isSelected();
    }

    /**
     * Decides whether sending through H5 also hides the box. Put-away 2 always hides, 1 never
     * does, and 0 hides only when the price value reaches giftThreshold, e.g. with a threshold of
     * 5000 a 5200 price hides and 4999 does not. Other values, or no selection, give false.
     */
    public boolean isHideGift() {
        boolean hidden = false;
        if (mSelectGiftInfo != null
                && mSelectGiftInfo.gift != null) {
            if (mSelectGiftInfo.gift.getIsPutAway() == 2) {
                hidden = true;
            } else if (mSelectGiftInfo.gift.getIsPutAway() == 1) {
                hidden = false;
            } else if (mSelectGiftInfo.gift.getIsPutAway() == 0) {
                long giftValue = mSelectGiftInfo.gift.getPriceValue();
                LogUtils.i(TAG, "gift value:" + giftValue);
                if (giftValue >= giftThreshold) {
                    hidden = true;
                }
            }
        }
        return hidden;
    }

    /**
     * Keeps the current receiver in the change slot when one is set, then makes the room owner the
     * receiver.
     */
    public void setFireworksSendUserInfo() {
        if (!TextUtils.isEmpty(mUserManager.getTargetUid())) {
            mUserManager.setChangeUserInfo(mUserManager.getTargetUid(), mUserManager.getTargetAlias(), mUserManager.getTargetAvatar());
        }
        // 收礼人设为房主
        mUserManager.setTargetUserInfo(mUserManager.getRoomUid(), mUserManager.getRoomAlias(), mUserManager.getRoomAvatar());
    }

    /**
     * 判断收礼人是否是房主
     */
    public boolean isReceiverRoomOwner() {
        // Any exception, such as missing room info, is caught and the method answers false.
        try {
            return TextUtils.equals(mUserManager.getTargetUid(), mWrapRoomInfo.getRoominfoBean().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only for the three listed gift ids on the current selection.
     */
    public boolean isSelectFireworks() {
        return mSelectGiftInfo != null && ("430".equals(mSelectGiftInfo.selectedGiftId) || "99".equals(mSelectGiftInfo.selectedGiftId) || "98".equals(mSelectGiftInfo.selectedGiftId));
    }

    /**
     * Walks one type's gifts looking for giftId, directly or inside a fold group, and records the
     * match as currentGift. Returns true on the first match; any exception ends the walk and
     * returns false. The caller passes -1 so the pre-increment makes the first gift index 0.
     */
    private boolean selectWantedGift(int giftPos, String giftId, boolean coordinate, int typePos, WrapGiftType typeToTraverse) {
        try {
            for (Gift gift : typeToTraverse.getTypeGiftList()) {
                giftPos = giftPos + 1;
                List<Gift> foldList = new ArrayList<>();
                // For a fold head, findFoldList returns the group that contains giftId, or an
                // empty list, so a head matches when the wanted id is any member of its group.
                if (TextUtils.equals("1", gift.getIsGiftFold())) {
                    List<Gift> list = findFoldList(giftId, typeToTraverse);
                    if (list != null) {
                        foldList.addAll(list);
                    }
                }
                // Example: gifts [A, B] where B heads the fold group [B, C] and giftId is C. A at
                // index 0 fails; B at index 1 matches through its group, newGift becomes C, slot 1
                // is set to C and page typePos is refreshed.
                if (giftId.equals(gift.getId()) || foldList.contains(gift)) {
                    Gift newGift = null;
                    if (!giftId.equals(gift.getId())) {
                        for (Gift gift1 : foldList) {
                            if (giftId.equals(gift1.getId())) {
                                newGift = gift1;
                                break;
                            }
                        }
                    }
                    LogUtils.e(TAG, "typePos = " + typePos + " giftPosition " + giftPos);
                    if (newGift != null) {
                        if (!TextUtils.equals(newGift.getId(), gift.getId())) {
                            mDisplayWrapTypeList.get(typePos).getTypeGiftList().set(giftPos, newGift);
                            mViewPager.getAdapter().notifyItemChanged(typePos);
                        }
                        currentGift = newGift;
                    } else {
                        currentGift = gift;
                    }

                    // While shown the page is moved now; otherwise the target is kept in wantGift
                    // and onShowRefreshUi applies it on the next show.
                    if (isShowing) {
                        LogUtils.e(TAG, " is showing go totypePos = " + typePos + " giftPosition " + giftPos);
                        scrollToWantGift(giftId, typePos, giftPos, currentGift.getCid(), currentGift.getAid(), coordinate);
                    } else {
                        wantGift = new WantGift(giftId, typePos, giftPos, currentGift.getCid(), currentGift.getAid());
                        wantGift.coordinate = coordinate;
                    }
                    return true;
                }

            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * When the target is on another page, setCurrentItem fires onPageSelected, which calls
     * selectWantGiftAt; on the current page no callback fires, so it is called directly.
     */
    private void scrollToWantGift(String giftId, int typePos, int giftPos, String cid, String aid, boolean coordinate) {
        LogUtils.d(TAG, "selectGift---is Showing select special gift " + typePos);
        if (mViewPager != null) {
            wantGift = new WantGift(giftId, typePos, giftPos, cid, aid);
            wantGift.coordinate = coordinate;
            if (mViewPager.getCurrentItem() != typePos) {
                mViewPager.setCurrentItem(typePos, false);
            } else {
                selectWantGiftAt(typePos);
            }
        }
    }

    /**
     * 判断收礼人是否在麦序上
     */
    private boolean isReceiverOnSeat() {
        // The room owner never counts as being on a seat.
        String receiverUid = mUserManager.getTargetUid();
        if (TextUtils.equals(receiverUid, getRoomId())) {
            return false;
        }
        List<V6ConnectSeatUserInfo> connectUserList = getConnectUserList();
        if (!CollectionUtils.isEmpty(connectUserList)) {
            for (V6ConnectSeatUserInfo userInfo : connectUserList) {
                if (TextUtils.equals(userInfo.getUid(), receiverUid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns an empty list until an owner fragment is set; otherwise it creates the seat list
     * view model on first use and returns its current LiveData value.
     */
    private List getConnectUserList() {
        if (fragmentWef == null) {
            return new ArrayList<>();
        } else {
            if (maiXuListViewModel == null) {
                maiXuListViewModel = new ViewModelProvider(fragmentWef.get()).get(MaiXuListViewModel.class);
            }
            return maiXuListViewModel.getConnectUserList().getValue();
        }
    }

    private String getRoomId() {
        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            return mWrapRoomInfo.getRoominfoBean().getId();
        }
        return "";
    }

    /**
     * A gift PK bean is checked first and wins: the receiver counts if it is either side of that
     * PK. Only without it is the multi PK user list scanned.
     */
    private boolean isTargetInPkUser(String receiverUid) {
        if (giftPkBean != null) {
            GiftPkBean.UserInfo userInfo = giftPkBean.getUserInfo();
            GiftPkBean.UserInfo tuserInfo = giftPkBean.getTuserInfo();
            boolean result = TextUtils.equals(userInfo.getUid(), receiverUid) || TextUtils.equals(tuserInfo.getUid(), receiverUid);
            return result;
        } else if (pk1570Bean != null) {
            List<UserPkInfo> userlist = pk1570Bean.getUserlist();
            if (!CollectionUtils.isEmpty(userlist)) {
                for (UserPkInfo userInfo : userlist) {
                    if (TextUtils.equals(userInfo.getUid(), receiverUid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The room owner is excluded, and no check is made unless one of the two PK kinds is started.
     */
    private boolean isTargetInPk() {
        String receiverUid = mUserManager.getTargetUid();
        if (TextUtils.equals(receiverUid, getRoomId())) {
            return false;
        }
        if (!isMultiPkStarted && !isGiftPkStarted) {
            return false;
        }
        return isTargetInPkUser(receiverUid);
    }

    /**
     * Refreshes the balance through getLoadCoin only when logged in, then always redraws both pay
     * layouts.
     */
    public void loadCoin() {
        if (UserInfoUtils.isLogin()) {
            getLoadCoin();
        }
        updateCoinUI();
    }

    /**
     * Both pay layouts are updated, as only one of them is visible depending on the A/B test.
     */
    public void updateCoinUI() {
        if (mPayLayout != null) {
            mPayLayout.setTextWithCoin(String.format("%1$s", df.format(getLoadCoin())));
        }
        if (mPayLayoutV3 != null) {
            mPayLayoutV3.setTextWithCoin(String.format("%1$s", df.format(getLoadCoin())));
        }
    }

    /**
     * 显示输入弹框
     */
    private void showInputDialog() {
        // The dialog is created once and reused. Hint and maximum length are reset on every show
        // from the selected gift id: 25 characters for "599", "1133" and "1339", 4 for "1054" and
        // 100 otherwise. A selection must exist.
        if (editDialog == null) {
            editDialog = DialogUtils.createEditDialog(
                    getContext(),
                    new EditDialog.Callback() {
                        @Override
                        public void cancel() {
                            editDialog.dismiss();
                        }

                        @Override
                        public void ok() {
                            sendGift(editDialog.getInputText());
                            editDialog.dismiss();
                        }
                    }
            );
        }
        editDialog.show();
        switch (mSelectGiftInfo.gift.getId()) {
            case "599":
                editDialog.setHintText("请输入求婚誓言（25个字以内）");
                editDialog.setInputNum(25);
                break;
            case "1133":
            case "1339":
                editDialog.setHintText("请输入告白文字（25个字以内）");
                editDialog.setInputNum(25);
                break;
            case "1054":
                editDialog.setHintText("请输入鉴定结果（4个字以内）");
                editDialog.setInputNum(4);
                break;
            default:
                editDialog.setHintText("请输入文字~");
                editDialog.setInputNum(100);
                break;
        }
    }

    /**
     * Fills the bean only when a gift is selected. The count is cast to int, so the all-in value
     * -1 stays -1. Gift "599" carries the text as its enounce field and every other gift as plain
     * text; shell gifts (cid "17") also get the extra value "shell".
     */
    public void fillSendGiftBean(SendGiftBean sendGiftBean, String text, int stockTag) {
        if (mSelectGiftInfo != null) {
            Gift gift = mSelectGiftInfo.gift;
            if (gift != null) {
                sendGiftBean.setRid(mUserManager.getRoomUid());
                sendGiftBean.setGiftId(gift.getId());
                sendGiftBean.setAid(gift.getAid());
                sendGiftBean.setVe_gift_type(mSelectGiftInfo.ve_gift_type);
                sendGiftBean.setNum((int) mGiftNumber);
                if ("599".equals(gift.getId())) {
                    sendGiftBean.setEnounce(text);
                } else {
                    sendGiftBean.setText(text);
                }
                sendGiftBean.setStockTag(stockTag);
                if ("17".equals(gift.getCid())) {
                    sendGiftBean.setExtra("shell");
                }
            }
        }
    }

    /**
     * 礼物确认框
     */
    private void checkMsgFlagDialog() {
        // Msgflag types "2" and "3" ask for a name; any other type asks for free text.
        switch (mSelectGiftInfo.gift.getMsgflagType()) {
            case "2":
            case "3":
                showNamingDialog();
                break;
            default:// 弹出输入框
                showInputDialog();
                break;
        }
    }

    /**
     * 命名输入弹框
     */
    private void showNamingDialog() {
        // Created once and reused. Radio rooms need exactly one selected radio user, whose name is
        // shown; other rooms need a receiver alias. Without one a toast is shown and no dialog
        // opens.
        if (namingDialog == null) {
            namingDialog = new NamingDialog(getContext());
            namingDialog.setCallback(new NamingCallback() {
                @Override
                public void ok() {
                    String inputText = namingDialog.getInputText();
                    sendGift(inputText);
                    namingDialog.dismiss();
                }
            });
        }
        boolean isRadio = isRadio();
        if (isRadio) {
            List<RadioUser> radioSelectUser = getRadioSelectUser();
            if (radioSelectUser != null && radioSelectUser.size() == 1) {
                namingDialog.show(radioSelectUser.get(0).getUname(), mSelectGiftInfo.gift);
            } else {
                ToastUtils.showToast("请选择一位收礼人～");
                return;
            }
        } else {
            if (!TextUtils.isEmpty(mUserManager.getTargetAlias())) {
                namingDialog.show(mUserManager.getTargetAlias(), mSelectGiftInfo.gift);
            } else {
                ToastUtils.showToast("请选择一位收礼人～");
                return;
            }
        }
    }

    /**
     * Base rooms have no radio selection, so this returns a new empty list; radio subclasses
     * override it.
     */
    public List<RadioUser> getRadioSelectUser() {
        return new ArrayList<>();
    }

    private void showShoutDialog() {
        if (shoutDialog == null) {
            // Created once and reused; OK sends the entered text through sendGift and closes the
            // dialog, cancel only closes it.
            shoutDialog = new ShoutDialog(getContext(), 4);
            shoutDialog.setCallback(new ShoutCallback() {
                @Override
                public void cancel() {
                    shoutDialog.dismiss();
                }

                @Override
                public void ok() {
                    String inputText = shoutDialog.getInputText();
                    sendGift(inputText);
                    shoutDialog.dismiss();
                }

            });
        }
        shoutDialog.show();
    }

    private void showFireDialog() {
        // Same pattern as the shout dialog: built once, OK sends the text, cancel closes.
        if (fireDialog == null) {
            fireDialog = new GiftFireDialog(getContext());
            fireDialog.setCallback(new ShoutCallback() {
                @Override
                public void cancel() {
                    fireDialog.dismiss();
                }

                @Override
                public void ok() {
                    String inputText = fireDialog.getInputText();
                    sendGift(inputText);
                    fireDialog.dismiss();
                }
            });
        }
        fireDialog.show();
    }

    /**
     * Shows the existing dialog window again without a fragment transaction. Returns early when
     * the activity is finishing. After onShow both adapters are refreshed so tabs and pages
     * rebind, and the type name is reported in a posted task so it reads the current page after
     * layout.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void show() {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        LogUtils.d(TAG, "show()");
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.show();
            isHiddenByUser = false;
            onShow();
            if (commonNavigator != null) {
                commonNavigator.notifyDataSetChanged();
            }
            if (mViewPager != null && mViewPager.getAdapter() != null) {
                mViewPager.getAdapter().notifyDataSetChanged();
            }
            if (rootContainer != null && mViewPager != null) {
                rootContainer.post(this::updateSelectedTypeName);
            }
        }
    }

    /**
     * Skips showing when the manager's state is saved or the manager is destroyed, since
     * committing then would throw IllegalStateException.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (!manager.isStateSaved() && !manager.isDestroyed()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(TAG, "onStart");
    }

    /**
     * If the user hid the window before this resume, the fragment is dismissed for good instead of
     * being shown again, e.g. hide() followed by leaving and returning to the activity closes the
     * box.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume");
        if (getDialog() != null) {
            if (isHiddenByUser) {
                dismiss();
                isHiddenByUser = false;
            } else {
                onShow();
            }
        }
    }

    /**
     * Runs each time the box becomes visible. Data is refreshed before onShowRefreshUi because a
     * reload there can set needRestoreGift, which onShowRefreshUi reads. Guide dialogs are posted
     * so they run after layout, when the measured heights are known.
     */
    public void onShow() {
        LogUtils.i(TAG, "GiftBoxStateEvent onShow");
        // Disables ads and announces the box as open (false means not dismissed), the counterpart
        // of the events posted in onDismiss.
        V6RxBus.INSTANCE.postEvent(new AdsConfigEvent(false));
        V6RxBus.INSTANCE.postEvent(new GiftBoxStateEvent(false));
        LogUtils.d(TAG, "onShow");
        // Clears the shared in-flight flag so a request left over from an earlier opening cannot
        // block sending.
        MultiGiftSecnCheckUtils.isRequesting = false;
        loadCoin();
        updateStockUpgrade();
        refreshGiftDataIfNeeded();
        if (!TextUtils.isEmpty(pendingGiftPosition)) {
            setGiftPosition(pendingGiftPosition);
        }
        onShowRefreshUi();
        ensureSurfaceView();
        if (UserInfoUtils.isLogin() && superSecretViewModel != null) {
            superSecretViewModel.getSuperSecretInfo();
        }
        if (giftContent != null && mGiftBoxInfoView != null) {
            giftContent.post(() -> showGuideDialogs());
        }
        V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.giftBoxShow(roomId));
    }

    private void showGuideDialogs() {
        // The reported height is the content height plus the info view height, e.g. 724px and
        // 120px give 844px.
        int top = giftContent.getHeight();
        int top2 = mGiftBoxInfoView.getHeight();
        V6RxBus.INSTANCE.postEvent(new GiftBoxHeightUpdateEvent(top + top2));
        // At most one guide shows per opening. The long-press guide needs portrait, a stored flag
        // of "0", the B test and the long-press test; only when that does not apply does the
        // receiver guide show, for portrait radio rooms in the B test with its own flag at "0".
        if (isAdded() && !mIsLandscape && "0".equals(LocalKVDataStore.get(requireContext(), "GiftBoxLongClickGuideDialogFragmentSHow", "0")) && giftBoxABTestViewModel.isBTest() && giftBoxABTestViewModel.isLongTest()) {
            GiftBoxLongClickGuideDialogFragment guideDialogFragment = new GiftBoxLongClickGuideDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRadio", isRadio());
            guideDialogFragment.setArguments(bundle);
            guideDialogFragment.show(getChildFragmentManager(), "GiftBoxLongClickGuideDialogFragment");
        } else if (isAdded() && !mIsLandscape && "0".equals(LocalKVDataStore.get(requireContext(), "GiftBoxSelectReceiveGuideDialogFragmentSHow", "0")) && giftBoxABTestViewModel.isBTest() && isRadio()) {
            new GiftBoxSelectReceiveGuideDialogFragment().show(getChildFragmentManager(), "GiftBoxSelectReceiveGuideDialogFragment");
        }
    }

    /**
     * Priority order: a wanted gift moves to its page and selects it; else the first showing
     * restores the default gift; else a pending restore after reload reselects the old gift; else
     * the selected page is only asked to check its MP4 preview.
     */
    public void onShowRefreshUi() {
        isShowing = true;
        if (wantGift != null) {
            LogUtils.e(TAG, "onShow wantGift!=null goto page " + wantGift.typePos);
            if (mViewPager.getCurrentItem() != wantGift.typePos) {
                mViewPager.setCurrentItem(wantGift.typePos, false);
            } else {
                selectWantGiftAt(wantGift.typePos);
            }
            isFirstShow = false;
        } else if (isFirstShow) {
            isFirstShow = false;
            restoreSelectedGift();
        } else if (needRestoreGift) {
            restoreSelectedGift();
            needRestoreGift = false;
        } else {
            postCheckMp4Event();
        }
    }

    private void ensureSurfaceView() {
        // Added at index 0, below the other children in the container, but setZOrderOnTop puts the
        // surface above the window; the translucent format keeps the rest visible. The callback
        // announces the surface once it is created.
        if (surfaceView == null) {
            surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            rootContainer.addView(surfaceView, 0);
            surfaceCallback = new GiftSurfaceCallback();
            surfaceView.getHolder().addCallback(surfaceCallback);
            surfaceView.setZOrderOnTop(true);
        }
    }

    private void removeSurfaceView() {
        // The null surface event goes out first so listeners stop drawing before the surface is
        // removed.
        V6RxBus.INSTANCE.postEvent(new SurfaceEvent(null, false));
        if (surfaceView != null) {
            rootContainer.removeView(surfaceView);
            SurfaceHolder holder = surfaceView.getHolder();
            if (holder != null && surfaceCallback != null) {
                holder.removeCallback(surfaceCallback);
                surfaceCallback = null;
            }
            surfaceView = null;
        }
    }

    /**
     * Only hides the window and keeps the fragment; onDismiss runs the same cleanup as a real
     * dismiss, and isHiddenByUser lets onResume finish the dismiss later.
     */
    public void hide() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.hide();
            isHiddenByUser = true;
            onDismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(TAG, "onPause");
    }

    /**
     * Treats fragment hide and show like a dismiss and a show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.i(TAG, "onHiddenChanged hidden=" + hidden);
        if (hidden) {
            onDismiss();
        } else {
            onShow();
        }
    }

    //click to select gift type
    public void onSelectType(String roomCid) {
        // Java binds && before ||, so a tab is reported read when its red point is true, or when
        // its image URL is present, whichever holds.
        if (typeRedPointMap.containsKey(roomCid) && Boolean.TRUE.equals(typeRedPointMap.get(roomCid)) || (typeImageUrlMap.containsKey(roomCid) && !TextUtils.isEmpty((String) typeImageUrlMap.get(roomCid)))) {
            mRoomBusinessViewModel.reportGiftRedpointRead(roomCid);
        }
    }

    public void onSelectTypeName(String typeName) {
        LogUtils.d(TAG, "分区名称 === " + typeName);
        V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.giftBoxTabShow(roomId, typeName));
    }

    /**
     * 收起
     */
    public void onDismiss() {
        // Drops the animation surface, forgets PK state and its owner view models, clears queued
        // handler work and pauses the banner. The height event of 0 and ads re-enabled undo what
        // onShow announced.
        removeSurfaceView();
        resetPkState();
        isShowing = false;
        LogUtils.i(TAG, "GiftBoxStateEvent onDismiss");
        V6RxBus.INSTANCE.postEvent(new GiftBoxStateEvent(true));
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mGiftBoxInfoView != null) {
            mGiftBoxInfoView.pauseBanner();
        }
        V6RxBus.INSTANCE.postEvent(new GiftBoxHeightUpdateEvent(0));
        V6RxBus.INSTANCE.postEvent(new AdsConfigEvent(true));
    }

    /**
     * 释放动画
     */
    private void releaseGiftAnimators() {
        // Pages are items of ViewPager2's inner RecyclerView, its only child. For each page index
        // the holder at that layout position is looked up; only bound pages return one, and their
        // grid adapter's animators are released.
        if (pageAdapter == null || mViewPager == null) {
            return;
        }
        int itemCount = pageAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            // 获取当前 RecyclerView
            View currentView = mViewPager.getChildAt(0);
            if (currentView instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) currentView;
                // 获取当前 ViewHolder
                GiftBoxPageAdapterV3.GiftViewHolder holder = (GiftBoxPageAdapterV3.GiftViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
                if (holder != null) {
                    // 获取当前的内部 RecyclerView
                    RecyclerView mRecycleView = holder.getMRecycleView();
                    GiftBoxRecycleViewAdapterV3 mAdapter = (GiftBoxRecycleViewAdapterV3) mRecycleView.getAdapter();
                    if (mAdapter != null) {
                        mAdapter.getAnimatorUtils().release();
                    }
                }
            }
        }
    }

    /**
     * Runs the shared cleanup also when the system dismisses the dialog.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop");
        // dismissAllowingStateLoss is used because onStop may come after the state is saved, when
        // a plain dismiss would throw.
        MailAnimationFragment fragment = this.mailAnimationFragment;
        if (fragment != null && fragment.isAdded()) {
            this.mailAnimationFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * A null reference is ignored. PK and seat view models come from the owner fragment's scope,
     * and both PK LiveData are observed with this dialog as lifecycle owner, so updates stop when
     * it is destroyed.
     */
    public void setOwnerFragment(WeakReference<Fragment> fragmentWef) {
        if (fragmentWef == null) {
            return;
        }
        this.fragmentWef = fragmentWef;
        if (pkViewModel == null) {
            pkViewModel = new ViewModelProvider(fragmentWef.get()).get(PkViewModel.class);
        }
        if(maiXuListViewModel == null) {
            maiXuListViewModel = new ViewModelProvider(fragmentWef.get()).get(MaiXuListViewModel.class);
        }
        pkViewModel.getGiftPkChange().observe(BaseGiftBoxDialogV3.this, giftPkBean -> onPkGiftChange(giftPkBean));
        pkViewModel.getMultiOrTeamPkToGiftBoxResult().observe(BaseGiftBoxDialogV3.this, pk1570Bean -> onMultiPkResult(pk1570Bean));
    }

    /**
     * A null bean clears the stored PK and marks it not started, since isPkStarted then gets two
     * nulls.
     */
    private void onPkGiftChange(GiftPkBean giftPkBean) {
        if (giftPkBean != null) {
            Log.i("GiftBoxReceivePkData", giftPkBean.toString());
        }
        this.giftPkBean = giftPkBean;
        this.isGiftPkStarted = isPkStarted(giftPkBean, null);
    }

    private void onMultiPkResult(V6ConnectPk1570Bean pk1570Bean) {
        if (pk1570Bean != null) {
            Log.i("GiftBoxReceivePkData", pk1570Bean.toString());
        }
        this.pk1570Bean = pk1570Bean;
        this.isMultiPkStarted = isPkStarted(null, pk1570Bean);
    }

    /**
     * A gift PK counts as started when its state string is "1"; otherwise the multi PK counts when
     * its numeric state is 1.
     */
    private boolean isPkStarted(GiftPkBean giftPkBean, V6ConnectPk1570Bean pk1570Bean) {
        if (giftPkBean != null) {
            return TextUtils.equals(giftPkBean.getState(), "1");
        } else {
            return pk1570Bean != null && pk1570Bean.getState() == 1;
        }
    }

    /**
     * Called on every dismiss, so PK data and both owner view models must be supplied again
     * through the observers or setOwnerFragment.
     */
    private void resetPkState() {
        isMultiPkStarted = false;
        isGiftPkStarted = false;
        pk1570Bean = null;
        giftPkBean = null;
        pkViewModel = null;
        maiXuListViewModel = null;
    }

    public boolean isRadio() {
        return false;
    }

    /**
     * Rebuilds the stock page (tag "11") from the repertory LiveData, adds the red packet and prop
     * gifts, then rebinds pages and checks the selection. Without type data nothing happens;
     * without stock data or gift engine the stock page is emptied.
     */
    public void updateStockGift() {
        //库存数据
        List<RepertoryBean> stockDataList = mRoomBusinessViewModel.getRepertoryBeanData().getValue();
        LogUtils.iToFile(TAG, "开始更新库存礼物:" + stockDataList);
        if (mDisplayWrapTypeList == null || mDisplayWrapTypeList.size() == 0)
            return;
        // 贝壳刷新
        onUpdateShellNum(stockDataList);
        // -1 means the type list has no stock page.
        int stockIndex = GiftBoxUtils.Companion.getSourceIndex(mDisplayWrapTypeList, "11");
        if (stockDataList == null || mGiftEngine == null) {
            LogUtils.eToFile(TAG, "数据空");
            if (stockIndex != -1) {
                mDisplayWrapTypeList.get(stockIndex).setTypeGiftList(new ArrayList<>());
            }
            return;
        }
        if (stockIndex < 0) {
            return;
        }
        List stockGiftList = GiftBoxUtils.Companion.getRealStockList(stockDataList, mGiftEngine.getStockGiftList());
        //是否显示红包入口
        boolean hasRed = hasRed();
        // The red packet is added at the front only if not already there, so repeated updates
        // never stack it: an empty list gets one, a list starting with id "-1001" is left as is.
        if (hasRed && (stockGiftList.size() <= 0 || !"-1001".equals(((Gift) stockGiftList.get(0)).getId())))
            stockGiftList.add(0, createRedPacketGift(redNum));

        //保存引导礼物在库存中的位置
        for (int i = 0; i < stockDataList.size(); i++) {
            // Positions are indexes in the raw repertory list, not in the built display list.
            RepertoryBean repertoryBean = stockDataList.get(i);
            if (guideGiftIds != null) {
                for (String guideGiftId : guideGiftIds) {
                    if (guideGiftId.equals(repertoryBean.getGiftID())) {
                        guideGiftPosMap.put(guideGiftId, i);
                    }
                }
            }
        }
        LogUtils.iToFile(TAG, "guideGiftPostions:" + guideGiftPosMap.toString());
        LogUtils.iToFile(TAG, "stockGift:" + stockGiftList);
        // Subclass hook sees the list before prop gifts are appended.
        onStockGiftUpdate(stockGiftList);
        List propGiftList = mGiftEngine.filterStockAndGetPropGiftList(stockGiftList);
        stockGiftList.addAll(propGiftList);
        // Prop gifts kept by the engine are appended after the stock gifts and the whole list
        // replaces the stock page's gifts.
        mDisplayWrapTypeList.get(stockIndex).setTypeGiftList(stockGiftList);
        LogUtils.iToFile(TAG, "stockGift2:" + stockGiftList);
        LogUtils.iToFile(TAG, "propGiftList:" + propGiftList);
        // The selection is checked after the rebind because the selected gift may have left the
        // stock list.
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
            checkSelectGiftValid();
            updateGiftDescribe();
        }
        //更新背包页贝壳 tab 显示状态
        if (mWrapRoomInfo != null && mWrapRoomInfo.getIsHideGiftBoxShellMenu()) {
            // Where the room config hides the shell tab, the tab is shown only while the shell
            // balance is above zero.
            if (getShell() > 0) {
                mRoomBusinessViewModel.changeGiftBoxShowShellTab(true);
            } else {
                mRoomBusinessViewModel.changeGiftBoxShowShellTab(false);
            }
        }
    }

    /**
     * Builds the synthetic red packet entry: id "-1001", stock clamped to 0 or more, price "0" and
     * cid "11" so it lives on the stock page.
     */
    private Gift createRedPacketGift(int stockNum) {
        Gift gift = new Gift();
        gift.setId("-1001");
        gift.setTitle("红包");
        if (stockNum >= 0) {
            gift.stockNum = stockNum;
        } else {
            gift.stockNum = 0;
        }
        gift.setIntro("");
        // A stored intro switches the entry to intro type "2" with that intro as its H5 intro.
        String intro = (String) LocalKVDataStore.get("redPackGiftIntro", "");
        if (!TextUtils.isEmpty(intro)) {
            gift.setIntrotype("2");
            gift.setIntroh5(intro);
        }
        gift.setPrice("0");
        gift.setCid("11");
        // The icon follows screen density: 240 dpi or less uses the base image, up to 320 the 2x
        // image and anything higher the 3x image, e.g. 480 dpi keeps the 3x default.
        int densityDpi = DensityUtil.getScreenDensityDpi();
        gift.setGiftUrl("https://img.example/images/events/app/hongbaom@3x.png");
        if (densityDpi <= 240) {
            gift.setGiftUrl("https://img.example/images/events/app/hongbaom.png");
        } else if (densityDpi <= 320) {
            gift.setGiftUrl("https://img.example/images/events/app/hongbaom@2x.png");
        }
        return gift;
    }

    /**
     * Only when a multi-send target is remembered and the pager currently shows that target's page
     * is a CheckMp4Event posted.
     */
    private void postCheckMp4Event() {
        if (MultiGiftSecnCheckUtils.giftAtomicReference == null) {
            return;
        }
        if(mViewPager != null  &&  mViewPager.getChildAt(0) instanceof RecyclerView){
            if (mViewPager.getCurrentItem() == MultiGiftSecnCheckUtils.giftAtomicReference.typePos) {
                V6RxBus.INSTANCE.postEvent(new CheckMp4Event());
            }
        }

    }

    private void selectWantGiftAt(int position) {
        LogUtils.e(TAG, "selectGift -->position " + position);
        if (mViewPager == null) {
            return;
        }
        // Acts only when this page is the wanted gift's page and the box is showing. The copy is
        // needed because wantGift is cleared at the end, while the delayed scroll still needs its
        // data.
        if (wantGift != null && position == wantGift.typePos && isShowing) {
            LogUtils.e(TAG, "selectGift -->wantgift is not null " + position);
            WantGift gift = new WantGift(wantGift.giftId, wantGift.typePos, wantGift.giftPos, wantGift.cid, wantGift.aid);
            gift.coordinate = wantGift.coordinate;

            pageAdapter.selectGift(gift);

            // Must run before wantGift is cleared, as it reads wantGift.giftPos for the grid
            // position.
            performCheckedGift();
            try {
                // The 300ms delay gives the page time to bind before the grid scrolls to the
                // selection.
                mViewPager.postDelayed(() -> {
                    scrollSelectGift(gift);
                }, 300L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            wantGift = null;
        }
    }

    /**
     * Guide selections may be limited to the stock page; see the three-argument overload.
     */
    public void setGuideGiftPosition(String giftId) {
        setGiftPosition(giftId, true);
    }

    /**
     * Stores the id, selects it after 200ms using whatever id is pending then (so a newer call
     * wins), and clears the pending id after two seconds. Without a pager only the id is stored,
     * for onShow to replay.
     */
    public void setGiftPosition(String giftId) {
        pendingGiftPosition = giftId;
        if (mViewPager != null) {
            mViewPager.postDelayed(new Runnable()  {
                @Override
                public void run() {
                    setGiftPosition(pendingGiftPosition, false);
                }
            }, 200);
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pendingGiftPosition = null;
                }
            }, 2000);
        }
    }

    public void setGiftPosition(String giftId, boolean isGuide) {
        setGiftPosition(giftId, isGuide, "-1");
    }

    /**
     * A null id or missing type list stops at once. An existing selection is cleared first. cid
     * "-1" searches every page, any other cid only pages with that tag; the first match wins.
     * Guide calls made while isStoreGiftGuide is true search only the stock page.
     */
    public void setGiftPosition(String giftId, boolean isGuide, String cid) {
        LogUtils.d(TAG, "giftId " + giftId);
        if (giftId == null || mDisplayWrapTypeList == null) {
            LogUtils.e(TAG, "not select giftId " + giftId);
            return;
        }
        if (mSelectGiftInfo != null) {
            cleanSelectGiftState();
        }
        if (!isGuide || !isStoreGiftGuide) {
            int typePos = -1;
            for (WrapGiftType typeObject : mDisplayWrapTypeList) {
                typePos++;
                if ((TextUtils.equals(cid, typeObject.getTag()) || "-1".equals(cid))
                        && selectWantedGift(-1, giftId, isGuide, typePos, typeObject)) {
                    return;
                }
            }
            return;
        }
        // A box without a stock page cannot show a store guide.
        int stockIndex = getStockIndex();
        if (stockIndex < 0) {
            return;
        }
        selectWantedGift(-1, giftId, isGuide, stockIndex, mDisplayWrapTypeList.get(stockIndex));
    }

    /**
     * Guide events come from the page adapter with a weak reference to the anchor view.
     */
    private void subscribeGiftGuide() {
        V6RxBus.INSTANCE.toObservable(TAG , GiftGuideEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(giftGuideEvent -> {
                    onGiftGuideEvent(giftGuideEvent);
                });

    }

    private void scrollSelectGift(WantGift wantGift) {
        pageAdapter.scrollSelectGift(wantGift.typePos, mSelectGiftInfo);
    }

    /**
     * Turns currentGift into a fresh selection. The type name is taken from the first page whose
     * tag equals the gift's cid. A count pushed from H5 through setGiftBoxEvent is applied once
     * when its gift id matches, then discarded. The UI update is posted so it runs after the page
     * binds.
     */
    private void performCheckedGift() {
        if (currentGift == null) {
            return;
        }
        LogUtils.e(TAG, "performCheckedGIft");
        mSelectGiftInfo = new SelectGiftInfo();
        mSelectGiftInfo.selectedGiftId = currentGift.getId();
        mSelectGiftInfo.gridPosition = wantGift.giftPos;
        mSelectGiftInfo.isNeedDelayed = true;
        LogUtils.i(TAG, currentGift.toString());
        mSelectGiftInfo.gift = currentGift;
        LogUtils.d(TAG, "performCheckedGIft == " + mSelectGiftInfo);
        for (WrapGiftType ts : mDisplayWrapTypeList) {
            if (TextUtils.equals(currentGift.getCid(), ts.getTag())) {
                mSelectGiftInfo.ve_gift_type = ts.getTagName();
                break;
            }
        }
        mSelectGiftInfo.isShowPopDes = false;
        if (giftBoxEvent != null && giftBoxEvent.getSendNum() > 0) {
            if (mSelectGiftInfo != null && mSelectGiftInfo.gift != null && TextUtils.equals(mSelectGiftInfo.selectedGiftId, giftBoxEvent.getGiftId())) {
                mSelectGiftInfo.gift.setH5SendNum(giftBoxEvent.getSendNum());
                mSelectGiftInfo.gift.setItemH5SendNum(giftBoxEvent.getSendNum());
                giftBoxEvent = null;
            }
        }
        mViewPager.post(BaseGiftBoxDialogV3.this::updateGiftSelectState);
    }

    /**
     * Feeds an empty select event through the normal handler, which nulls mSelectGiftInfo and
     * refreshes every dependent view, then forgets the shared multi-send target.
     */
    private void cleanSelectGiftState() {
        LogUtils.d(TAG, "cleanSelectGiftState == " + mSelectGiftInfo);
        dealGiftBoxSelectEvent(new GiftBoxSelectEvent());
        MultiGiftSecnCheckUtils.giftAtomicReference = null;
    }

    private void checkSelectGiftValid() {
        // Clears the selection when its id no longer exists on any page.
        if (mSelectGiftInfo != null && GiftBoxUtils.Companion.findGiftById(mSelectGiftInfo.selectedGiftId, mDisplayWrapTypeList) == null) {
            cleanSelectGiftState();
        }
    }

    /**
     * Builds mDisplayWrapTypeList for the room type and runs the transforms in order: stock page,
     * shell tab removal, id replacements from room config then from cache, rewrites, video check,
     * per-user filtering and default fold gifts. Each step works on the list the previous step
     * left.
     */
    private void loadGiftTypes(String rtype) {
        List<WrapGiftType> typesObjectList = getDisplayWrapTypeList(rtype);
        if (typesObjectList != null && typesObjectList.size() > 0) {
            mDisplayWrapTypeList = new ArrayList<>(typesObjectList);
            for (WrapGiftType typeObject : mDisplayWrapTypeList) {
                if (typeObject.getTypeGiftList() == null) {
                    typeObject.setTypeGiftList(new ArrayList<>());
                }
            }
        } else {
            // With no types the engine is dropped so the next refreshGiftDataIfNeeded creates a
            // new one, and a fresh gift config is requested.
            ToastUtils.showToast(mContext.getString(R.string.load_gift_error));
            mGiftEngine = null;
            LogUtils.iToFile("giftConfig", "0 baseGiftBoxDialog ConfigUpdataDispatcher.updateGiftConfig()");
            ConfigUpdataDispatcher.updateGiftConfig();
            return;
        }
        updateStockGift();
        //贝壳页看用户是否需要隐藏
        if (!mRoomBusinessViewModel.isGiftBoxShowShellTab()
                || (getShell() <= 0 && mWrapRoomInfo != null && mWrapRoomInfo.getIsHideGiftBoxShellMenu())) {
            // Removes the shell tab (tag "17") when the view model hides it, or when the shell
            // balance is zero or less and the room config hides the shell menu.
            int indexOfShell = GiftBoxUtils.Companion.getSourceIndex(mDisplayWrapTypeList, "17");
            if (indexOfShell >= 0 && indexOfShell < mDisplayWrapTypeList.size()) {
                mDisplayWrapTypeList.remove(indexOfShell);
            }
        }
        //替换一下礼物id
        replaceGiftIds();
        // Cached replacements run after the room config ones, so a gift replaced by both ends with
        // the cached value.
        replaceGiftsFromCache(mRoomBusinessViewModel.getReplaceGiftIdBeanCache());
        //对指定分区的礼物进行指定的礼物替换
        mRoomBusinessViewModel.addRewriteGift(mDisplayWrapTypeList);

        mRoomBusinessViewModel.checkGiftBoxVideo(mDisplayWrapTypeList);
        //根据指定用户过滤掉一些特定礼物
        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            // Filtering needs the room id, so it is skipped when room info is missing.
            filterGiftsByUser(mWrapRoomInfo.getRoominfoBean().getId(), UserInfoUtils.getLoginUID());
        }
        replaceDefaultFoldGifts();

        for (WrapGiftType typeObject : mDisplayWrapTypeList) {
            if (typeObject.getTypeGiftList() == null) {
                typeObject.setTypeGiftList(new ArrayList<>());
            }
        }
        // Taken after all transforms, so the copy matches what the pages show.
        sourceGiftList = new ArrayList<>(GiftBoxUtils.Companion.getSourceList(mDisplayWrapTypeList, "15"));
    }

    /**
     * Removes gifts one type at a time through an iterator over the list that getSourceList
     * returns for that tag. The loginUid argument is not read.
     */
    private void filterGiftsByUser(String roomUid, String loginUid) {
        if (mDisplayWrapTypeList.isEmpty()) {
            return;
        }
        for (WrapGiftType typeObject : mDisplayWrapTypeList) {
            ListIterator<Gift> iterator = GiftBoxUtils.Companion.getSourceList(mDisplayWrapTypeList, typeObject.getTag()).listIterator();
            giftLoop:
            while (iterator.hasNext()) {
                Gift gift = iterator.next();
                // Gift "108" is dropped when the logged-in user is in their own room, and gift
                // "539" outside birthday rooms.
                if ("108".equals(gift.getId()) && mRoomBusinessViewModel.isLoginUserInOwnRoom()) {
                    iterator.remove();
                    continue;
                }
                if ("539".equals(gift.getId()) && !isBirthRoom) {
                    iterator.remove();
                    continue;
                }
                // 仅在指定房间显示的礼物
                String uids = gift.getUids();
                // A gift with a uids list stays only in rooms listed there, e.g. uids "100,200"
                // keeps it in room 200 and removes it in room 300; a gift with no list stays.
                if (uids != null) {
                    for (String uid : uids.split(",")) {
                        if (uid.equals(roomUid)) {
                            continue giftLoop;
                        }
                    }
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Each config entry becomes a (new id, old id) pair for GiftBoxUtils.replaceGift.
     */
    private void replaceGiftIds() {
        if (mWrapRoomInfo == null) {
            return;
        }
        List<ReplaceGiftIdBean> giftReplaceConfig = mWrapRoomInfo.getGiftReplaceConfig();
        if (giftReplaceConfig == null) {
            return;
        }
        List<Pair<String, String>> replaceGiftIdBeanList = new ArrayList<>();
        for (ReplaceGiftIdBean replaceGiftIdBean : giftReplaceConfig) {
            replaceGiftIdBeanList.add(new Pair<>(replaceGiftIdBean.getNewGiftId(), replaceGiftIdBean.getOldGiftId()));
        }
        GiftBoxUtils.Companion.replaceGift(mDisplayWrapTypeList, replaceGiftIdBeanList);
    }

    /**
     * Entries that are null or have an empty id on either side are skipped.
     */
    private void replaceGiftsFromCache(List<ReplaceGiftIdBean> replaceGiftIdBeans) {
        if (replaceGiftIdBeans == null) {
            return;
        }
        List<Pair<String, String>> replaceGiftIdBeanList = new ArrayList<>();
        for (ReplaceGiftIdBean replaceGiftIdBean : replaceGiftIdBeans) {
            if (replaceGiftIdBean != null && !TextUtils.isEmpty(replaceGiftIdBean.getNewGiftId()) && !TextUtils.isEmpty(replaceGiftIdBean.getOldGiftId())) {
                replaceGiftIdBeanList.add(new Pair<>(replaceGiftIdBean.getNewGiftId(), replaceGiftIdBean.getOldGiftId()));
            }
        }
        GiftBoxUtils.Companion.replaceGift(mDisplayWrapTypeList, replaceGiftIdBeanList);
    }

    /**
     * Asks the read-gift view model to put default members in place of fold heads; nothing happens
     * before the type list exists.
     */
    public final void replaceDefaultFoldGifts() {
        if (mGiftReadViewModel != null) {
            if (mDisplayWrapTypeList != null) {
                mGiftReadViewModel.replaceDefaultFoldGift(mDisplayWrapTypeList);
            }
        }
    }

    /**
     * Every tag's red point is first set to false, then each remind record matching the tag by
     * type id sets it: type "2" stores the image URL while status is 1 or an empty URL otherwise,
     * type "1" sets the red point to status == 1. Image entries are not reset first. Example:
     * typeId 11, type "1", status 1 sets tag "11" to true.
     */
    private void updateRemindRedPoints(List giftRemindBeans) {
        if (mDisplayWrapTypeList == null || mDisplayWrapTypeList.isEmpty())
            return;
        if (giftRemindBeans == null || giftRemindBeans.isEmpty())
            return;
        for (int i = 0; i < mDisplayWrapTypeList.size(); i++) {
            WrapGiftType typeObject = mDisplayWrapTypeList.get(i);
            typeRedPointMap.put(typeObject.getTag(), false);
            for (GiftRemindBean giftRemindBean : (List<GiftRemindBean>) giftRemindBeans) {
                if (TextUtils.equals(String.valueOf(giftRemindBean.getTypeId()), typeObject.getTag())) {
                    if (TextUtils.equals("2", giftRemindBean.getType())) {
                        typeImageUrlMap.put(typeObject.getTag(), giftRemindBean.getStatus() == 1 ? giftRemindBean.getImgUrl() : "");
                    } else if (TextUtils.equals("1", giftRemindBean.getType())) {
                        typeRedPointMap.put(typeObject.getTag(), giftRemindBean.getStatus() == 1);
                    }
                }
            }
        }
        // Redraws the tabs and reselects the current one so the indicator keeps its position after
        // the rebuild; errors from that call are ignored.
        commonNavigator.notifyDataSetChanged();
        try {
            mPagerIndicator.onPageSelected(mViewPager.getCurrentItem());
        } catch (Exception e) {
        }
    }

    /**
     * Loads banner events for the room. Banners show only when events came back and
     * shouldShowBanner agrees. Selection is restored only on success: the pending gift if any,
     * otherwise the default. Without a room id no request is sent.
     */
    private void requestGiftAd() {
        GiftBoxAdRequest adRequest = new GiftBoxAdRequest(new RetrofitCallBack() {
            @Override
            public void onSucceed(Object result) {
                List<EventBean> eventBeans = (List<EventBean>) result;
                if (eventBeans != null && eventBeans.size() > 0) {
                    mEventList = eventBeans;
                    if (mGiftBoxInfoView != null) {
                        mGiftBoxInfoView.setBanner(shouldShowBanner(), eventBeans);
                        if (mGiftBoxLayout != null) {
                            if (shouldShowBanner()) {
                                hasGiftInfoBanner = true;
                                showGiftInfoView();
                            } else {
                                hideGiftInfoView();
                                hasGiftInfoBanner = false;
                            }
                        }
                    }
                } else {
                    hideGiftInfoView();
                    hasGiftInfoBanner = false;
                }

                if (TextUtils.isEmpty(pendingGiftPosition)) {
                    restoreSelectedGift();
                } else {
                    setGiftPosition(pendingGiftPosition);
                }

            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errorThrowable, String code) {

            }
        });
        if (!TextUtils.isEmpty(roomId)) {
            adRequest.sendRequest(roomId);
        }
    }

    /**
     * Assumes the red packet is the first item of the stock page, as updateStockGift places it. A
     * time of -1000 leaves the countdown as is, and a negative count leaves the stock as is. The
     * "redPacket" payload lets the adapter rebind only that part.
     */
    public void updateRedPacket(long giftRainTime, int targetGiftCount) {

        if (mDisplayWrapTypeList == null || mDisplayWrapTypeList.isEmpty())
            return;
        int packetIndex = getStockIndex();
        List<Gift> stockList = mDisplayWrapTypeList.get(packetIndex).getTypeGiftList();
        if (stockList == null || stockList.size() <= 0)
            return;
        Gift redPacket = stockList.get(0);
        if (giftRainTime != -1000L) {
            redPacket.setSecond(giftRainTime);
        }
        if (targetGiftCount >= 0) {
            redPacket.stockNum = targetGiftCount;
        }

        pageAdapter.notifyItemChanged(packetIndex, "redPacket");
    }

    //清除礼物描述
    public void cleanGiftDescribe() {
        if (mGiftBoxInfoView != null) {
            mGiftBoxInfoView.cleanGiftDescribe();
        }
    }

    private void updateSelectedTypeName() {
        // Reports the tab name only when the current index is inside the list.
        int currentItem = mViewPager.getCurrentItem();
        if (mDisplayWrapTypeList != null && mDisplayWrapTypeList.size() > currentItem) {
            WrapGiftType typeObject = mDisplayWrapTypeList.get(currentItem);
            onSelectTypeName(typeObject.getTagName());
        }
    }

    /**
     * 更新礼物描述
     */
    private void updateGiftDescribe() {
        //清除原描述
        cleanGiftDescribe();
        // Without a selection the info area falls back to the banner when one was loaded, else it
        // is hidden.
        if (mSelectGiftInfo == null) {
            if (hasGiftInfoBanner) {
                showGiftInfoView();
            } else {
                hideGiftInfoView();
            }
            return;
        }

        if (mSelectGiftInfo.gift != null) {
            updateGiftInfo(mSelectGiftInfo.gift);
        }

    }

    /**
     * A gift with an intro whose id is in allowReplaceSendProps shows the intro with a
     * send-for-others button; any other gift shows its H5 description, with the info view sliding
     * up from its own height to 0 over 200ms.
     */
    private void updateGiftInfo(Gift gift) {
        if (!TextUtils.isEmpty(gift.getIntro()) && canReplaceGift(gift)) {//可能替换
            showGiftIntro(gift);
        } else {
            //礼物描述
            showGiftDescribe(gift);
            if (mGiftBoxInfoView != null) {
                mGiftBoxInfoView.setTranslationY(mGiftBoxInfoView.getHeight());
                mGiftBoxInfoView.animate().translationY(0).setDuration(200).start();
            }
        }
    }

    private boolean canReplaceGift(Gift gift) {
        // Compares the gift id with each allowed entry by equals; a missing list allows nothing.
        if (allowReplaceSendProps != null) {
            for (int i = 0; i < allowReplaceSendProps.size(); i++) {
                if (gift.getId().equals(allowReplaceSendProps.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showGiftIntro(Gift gift) {
        // An empty intro falls back to the banner or hides the area; otherwise the button opens
        // the send-for-others H5 page with the current send parameters.
        if (TextUtils.isEmpty(gift.getIntro())) {
            if (hasGiftInfoBanner) {
                showGiftInfoView();
            } else {
                hideGiftInfoView();
            }
        } else {
            showDesGiftInfoView();
            if (mGiftBoxInfoView != null) {
                boolean canReplaceGift = canReplaceGift(gift);
                LogUtils.d(TAG, "canReplace =" + canReplaceGift);
                mGiftBoxInfoView.showDescribe(gift, canReplaceGift , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showGiftSendH5(buildSendParams(), getParentFragmentManager());
                    }
                });
            }
        }
    }

    /**
     * 更新折叠礼物列表
     */
    private void updateFoldList() {
        // For a fold gift on the current page, the fold group containing it is shown as a row with
        // the selection marked; otherwise the level header is shown. The send-count row is hidden
        // in both cases, so showSendNumList must run after this. Errors are logged and leave the
        // views as they were.
        if(mViewPager == null ){
            return;
        }
        try {
            List<Gift> giftList = new ArrayList<>();
            int currentItem = mViewPager.getCurrentItem();
            if (mSelectGiftInfo != null && mSelectGiftInfo.gift != null && TextUtils.equals("1", mSelectGiftInfo.gift.getIsGiftFold())) {
                if (mDisplayWrapTypeList != null && mDisplayWrapTypeList.size() > currentItem) {
                    int giftPos = mDisplayWrapTypeList.get(currentItem).getTypeGiftList().indexOf(mSelectGiftInfo.gift);
                    if (giftPos >= 0 && giftPos < mDisplayWrapTypeList.get(currentItem).getTypeGiftList().size()) {
                        List<List<Gift>> giftFolds = mDisplayWrapTypeList.get(currentItem).getGiftFolds();
                        for (int i = 0; i < giftFolds.size(); i++) {
                            List<Gift> list = giftFolds.get(i);
                            if (list.contains(mSelectGiftInfo.gift)) {
                                giftList = list;
                            }
                        }
                    }
                }
            }
            if (mSelectGiftInfo != null) {
                GiftBoxFoldListPopUtil.refreshData(giftList, mSelectGiftInfo.selectedGiftId);
            }
            foldAdapter.updateItems(giftList);

            if (giftList.isEmpty()) {
                rvGiftFold.setVisibility(View.GONE);
                flSendNum.setVisibility(View.GONE);
                levelHeaderLayout.setVisibility(View.VISIBLE);
            } else {
                flSendNum.setVisibility(View.GONE);
                levelHeaderLayout.setVisibility(View.GONE);
                rvGiftFold.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtils.eToFile(TAG, "显示折叠礼物报错 -- " + e.getMessage());
        }


    }

    private void showGiftDescribe(Gift gift) {
        // Without an H5 intro the area falls back to the banner or is hidden; otherwise the game
        // description is shown.
        if (TextUtils.isEmpty(gift.getIntroH5())) {
            if (hasGiftInfoBanner) {
                showGiftInfoView();
            } else {
                hideGiftInfoView();
            }
        } else {
            showGiftInfoView();
            if (mGiftBoxInfoView != null) {
                mGiftBoxInfoView.showGameDescribe(gift , mContext);
            }
        }
    }

    private void setupViewPager() {
        // Shows the load error and stops when the type list or pager is missing.
        if (mDisplayWrapTypeList == null || mViewPager == null) {
            ToastUtils.showToast(mContext.getString(R.string.load_gift_error));
            return;
        }
        //礼物列表 + 礼物类型列表

        pageAdapter = getPageAdapter(onSendClickListener);

        // A new adapter is built on every call with stable ids and any pending wanted gift, so a
        // rebuild keeps a waiting selection.
        pageAdapter.setHasStableIds(true);
        pageAdapter.setWantGift(wantGift);
        mViewPager.setAdapter(pageAdapter);
        // Up to ten pages are kept around the current one; the inner RecyclerView's view cache is
        // set to seven.
        if (!giftGuideSubscribed) {
            giftGuideSubscribed = true;
            subscribeGiftGuide();
        }

        //预加载
        mViewPager.setOffscreenPageLimit(10);
        ((RecyclerView) mViewPager.getChildAt(0)).setItemViewCacheSize(7);
        //vp2 的 recycleview setItemViewCacheSize 是回收的view缓存 ， 不是预加载加载的view个数

        //礼物选择切换器
        commonNavigator = new CommonNavigator(mContext);
        // Tabs are not stretched to fill the width and the selected tab is scrolled to the centre
        // of the strip.
        commonNavigator.setAdjustMode(false);


        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.5f);

        GiftNavigatorAdapter navigatorAdapter = new GiftNavigatorAdapter(BaseGiftBoxDialogV3.this);
        commonNavigator.setAdapter(navigatorAdapter);

        commonNavigator.setAdjustMode(false);

        //绑定点击事件
        mPagerIndicator.setNavigator(commonNavigator);
        // bind connects pager and indicator and replaces any earlier page callback.
        bind(mPagerIndicator, mViewPager);
    }

    private void bind(final MagicIndicator indicator, final ViewPager2 viewPager2) {
        // The previous callback is removed first so a rebuild never leaves two callbacks reporting
        // each page.
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        if (pageChangeCallback != null) {
            viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtils.e(TAG, "onPageSelected position " + position);
                indicator.onPageSelected(position);
                // On page change it reports the tab as read and its name for statistics, checks
                // the MP4 preview, applies any wanted gift for this page and, on the stock page,
                // resets the stock red point.
                WrapGiftType giftTypeObject = mDisplayWrapTypeList.get(position);

                String cid = giftTypeObject.getTag();
                onSelectType(giftTypeObject.getTag());
                onSelectTypeName(giftTypeObject.getTagName());
                postCheckMp4Event();
                selectWantGiftAt(position);

                if (TextUtils.equals(cid, "11")) {
                    resetStockRedPoint();
                }
                // The page change runnable runs 300ms later, after the new page has been laid out.
                viewPager2.postDelayed(new GiftPagerChangeRunnable(viewPager2, position), 300);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                indicator.onPageScrollStateChanged(state);
            }
        };
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * States "1" and "2" are both reset to "0"; any other value is left alone.
     */
    public final void resetStockRedPoint() {
        String state = (String) LocalKVDataStore.get("gift_box_stock_red_point", "0");
        if (TextUtils.equals(state, "2")) {
            LocalKVDataStore.put("gift_box_stock_red_point", "0");
        } else if (TextUtils.equals(state, "1")) {
            LocalKVDataStore.put("gift_box_stock_red_point", "0");
        }
    }

    private void initListener() {
        mEmptyView.setOnClickListener(this);
        mAnonymousView.setOnClickListener(this);
        mGiveGiftView.setOnClickListener(this);
        //点击之后进行充值
        disposeClick(mPayLayout, this::onRechargeClick);
        if (mPayLayoutV3.getPayView() != null) {
            disposeClick(mPayLayoutV3.getPayView(), this::onPayViewClick);
        }
        initSubListener();
        if (rightMaskView != null) {
            rightMaskView.setOnClickListener(this::onRightMaskClick);
        }
    }

    /**
     * Observers are bound to this dialog's lifecycle. Rewrites reapply to the pages and clear the
     * selection, socket replacements move the selection to the new gift, and coin, remind, stock
     * and special gift data each redraw their part.
     */
    private void initViewModel() {
        mRoomBusinessViewModel.getGiftAttributeRewrite().observe(BaseGiftBoxDialogV3.this, list -> {
            if (mRoomBusinessViewModel != null) {
                mRoomBusinessViewModel.addRewriteGift(mDisplayWrapTypeList);
            }
            // The selection is cleared because a rewrite may have replaced the selected gift
            // object.
            if (pageAdapter != null) {
                cleanSelectGiftState();
                updateGiftSelectState();
                LogUtils.i("gift_add", "getGiftAttributeRewrite onChanged");
                pageAdapter.notifyDataSetChanged();
            }
        });
        mRoomBusinessViewModel.getGiftReplaceSocket().observe(BaseGiftBoxDialogV3.this, list -> {
            List<ReplaceGiftIdBean> replaceGiftBeans = mRoomBusinessViewModel.getReplaceGiftBeans();
            // Only the first replacement is selected, on the current page's tag, with its
            // description popup enabled; the shared list is cleared afterwards so the same
            // replacement is not applied again.
            if (replaceGiftBeans.size() != 0 && mViewPager != null) {
                int currentItem = mViewPager.getCurrentItem();
                replaceGiftsFromCache(replaceGiftBeans);
                ReplaceGiftIdBean replaceGiftIdBean = replaceGiftBeans.get(0);
                if (replaceGiftIdBean != null) {
                    setGiftPosition(replaceGiftIdBean.getNewGiftId(), false, mDisplayWrapTypeList.get(currentItem).getTag());
                    if (mSelectGiftInfo != null) {
                        mSelectGiftInfo.isShowPopDes = true;
                    }
                    updateGiftSelectState();
                }
                replaceGiftBeans.clear();
            }
        });
        mRoomBusinessViewModel.getInspirationTextList();
        mRoomBusinessViewModel.getCoinChangeData().observe(BaseGiftBoxDialogV3.this, coinChangeMsgBean -> updateCoinUI());
        mRoomBusinessViewModel.getBallonGiftIds();
        // Upgrade info is requested with the room id as both arguments.
        if (!TextUtils.isEmpty(roomId)) {
            mRoomBusinessViewModel.getUpgradeUserInfo(roomId, roomId);
        }
        mRoomBusinessViewModel.registUpgradeChange();
        mRoomBusinessViewModel.getGiftRemind();
        mRoomBusinessViewModel.registGiftRemindChange();
        mRoomBusinessViewModel.getGiftRemindData().observe(BaseGiftBoxDialogV3.this, list -> updateRemindRedPoints(list));
        mRoomBusinessViewModel.getRepertoryBeanData().observe(BaseGiftBoxDialogV3.this, list -> updateStockGift());
        superSecretViewModel = new ViewModelProvider(this).get(SuperSecretViewModel.class);
        superSecretViewModel.isSuperSecretData().observe(BaseGiftBoxDialogV3.this, aBoolean -> onSuperSecretChanged(aBoolean));
        mRoomBusinessViewModel.getSpecialGiftTipLiveData().observe(BaseGiftBoxDialogV3.this, specialGiftTipBean -> onSpecialTipChanged(specialGiftTipBean));
        mRoomBusinessViewModel.getSpecialGiftIdLiveDataV2().observe(BaseGiftBoxDialogV3.this, specialV2Changed -> onSpecialV2Changed(specialV2Changed));
        mRoomBusinessViewModel.getSpecialGiftTipLiveDataV2().observe(BaseGiftBoxDialogV3.this, tipText -> onSpecialTipV2Changed(tipText));
    }

    /**
     * Guide ids and user data are read before the types are built, since updateStockGift uses
     * guideGiftIds; an unknown room type builds types for an empty rtype.
     */
    private void loadData() {
        loadGuideGiftIds();
        loadUserData();
        String rtype = "";
        try {
            WrapRoomInfo wrapRoomInfo = mRoomBusinessViewModel.getWrapRoomInfo().getValue();
            if (wrapRoomInfo != null && wrapRoomInfo.getRoominfoBean() != null) {
                rtype = wrapRoomInfo.getRoominfoBean().getRtype();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadGiftTypes(rtype);
        setupViewPager();
        requestGiftAd();
    }

    /**
     * Parses the stored JSON list of guide ids; the result may be null, which updateStockGift
     * checks.
     */
    private void loadGuideGiftIds() {
        List list = (List) JsonParseUtils.json2Obj((String) LocalKVDataStore.get("gift_guide_pop_ids", ""),
                new TypeToken<List<String>>() {}.getType());
        guideGiftIds = list;
        LogUtils.i(TAG, list == null ? "null" : list.toString());
    }

    /**
     * Non-numeric values and lists with one item or none are ignored. A single "last added" slot
     * sits at index 1, after the custom row: example [custom, all-in, 1, 10] plus 66 becomes
     * [custom, 66, all-in, 1, 10], and a following 88 replaces the 66.
     */
    private void onGiftBoxAddNumEvent(GiftBoxAddNumEvent event) {
        if (!CharacterUtils.isNumeric(event.getNum())) {
            return;
        }
        if (sendNumAdapter.getItems().size() <= 1) {
            return;
        }
        List<SendNum> sendNums = new ArrayList<>(sendNumAdapter.getItems());
        int lastAddIndex = -1;
        for (int i = 0; i < sendNums.size(); i++) {
            SendNum sendNum = sendNums.get(i);
            if (sendNum.isLastAdd) {
                lastAddIndex = i;
                break;
            }
        }

        SendNum addSendNum = new SendNum(event.getNum());
        addSendNum.isLastAdd = true;
        // 如果集合不包含 isLastAdd = true 的 SendNum 对象，则添加到第二个位置
        if (lastAddIndex < 0) {
            sendNums.add(1, addSendNum);
        } else {
            // 否则替换原来 isLastAdd 的位置
            sendNums.set(lastAddIndex, addSendNum);
        }
        sendNumAdapter.updateItems(sendNums);
    }

    /**
     * Guides only show while the box is showing and a guide config exists; a collected anchor view
     * is skipped.
     */
    private void onGiftGuideEvent(GiftGuideEvent event) {
        if (newUserGuide == null || !isShowing) {
            return;
        }
        View mView = event.getReference().get();
        if (mView == null) {
            return;
        }
        showGuideTips(mView, isStoreGiftGuide ? newUserGuide.getBank() : newUserGuide.getHot());
        LogUtils.dToFile("newUserGuide", "newUserGuide: " + newUserGuide + " ,isStoreGiftGuide==>" + isStoreGiftGuide);
    }

    /**
     * Empty text shows nothing; the popup is created once and reused, and a tap on it dismisses
     * it.
     */
    private void showGuideTips(View anchor, String guideTips) {
        if (TextUtils.isEmpty(guideTips)) {
            return;
        }
        if (guideTipsPopup == null) {
            guideTipsPopup = new GuideTipsPopupWindow(getContext());
        }
        guideTipsPopup
                .tips(guideTips)
                .onClick(this::onGuideTipClick)
                .show(anchor);
    }

    private void onGuideTipClick(View view) {
        guideTipsPopup.dismiss();
    }

    /**
     * Clicks pass through the shared RxView transformer on the main thread and stop when this
     * fragment's lifecycle ends.
     */
    public void disposeClick(View view, Consumer<? super Unit> consumer) {

        RxView.clicks(view)
                .compose(Rx2HelperUtils.INSTANCE.useRxViewTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(consumer);
    }

    private void onRechargeClick(Unit unit) {
        recharge();
    }

    private void onPayViewClick(Unit unit) {
        recharge();
    }

    /**
     * Only in the long-press test. The list starts with the custom row, then an all-in row when
     * allInText splits on "|" into two or more parts, then the gift's own counts or, if it has
     * none, six defaults from 1 to 3344. Errors such as no selection are swallowed.
     */
    public final void showSendNumList() {
        if(!giftBoxABTestViewModel.isLongTest()){
            return;
        }
        try {
            Gift curGift = mSelectGiftInfo.gift;
            List<SendNum> localSendListFromGift = new ArrayList<>();
            localSendListFromGift.add(new SendNum(true, "自定义"));
            if (!TextUtils.isEmpty(curGift.getAllInText())) {
                String[] parts = curGift.getAllInText().split("\\|");
                if (parts.length >= 2) {
                    SendNum sendNum = new SendNum(parts[0], "", parts[1]);
                    sendNum.isAllIn = true;
                    localSendListFromGift.add(sendNum);
                }
            }

            if (curGift.getSendNumList() == null || curGift.getSendNumList().isEmpty()) {
                // 没有配置时使用默认的数量列表
                localSendListFromGift.add(new SendNum("1", "", "一心一意"));
                localSendListFromGift.add(new SendNum("10", "", "十全十美"));
                localSendListFromGift.add(new SendNum("50", "#FF64E0", "威武霸气"));
                localSendListFromGift.add(new SendNum("520", "#D2A6FF", "我爱你"));
                localSendListFromGift.add(new SendNum("1314", "#ACD5FF", "一生一世"));
                localSendListFromGift.add(new SendNum("3344", "#B5FFDB", "生生世世"));
            }else {
                localSendListFromGift.addAll(curGift.getSendNumList());
            }
            // The adapter is emptied first and the new list posted, so the rows are inserted again
            // and ScaleInAnimator plays.
            sendNumAdapter.updateItems(new ArrayList<>());
            flSendNum.setVisibility(View.VISIBLE);
            List<SendNum> copySendNumList = new ArrayList<>(localSendListFromGift);

            rvSendNum.post(() -> {
                updateSendNumItems(copySendNumList);
            });

        } catch (Exception e) {
        }
    }

    /**
     * 1 for stock gifts (cid "11"), 0 for anything else or no selection.
     */
    public int getStockGiftTag() {
        if (mSelectGiftInfo != null && mSelectGiftInfo.gift != null) {
            if ("11".equals(mSelectGiftInfo.gift.getCid())) {
                return 1;
            }
        }
        return 0;
    }

    public void updateSendBtn() {
        try {
            // Uses the gift's own button text when set, and the default label when it is empty or
            // when no gift is selected.
            String giftBoxButtonTip = mSelectGiftInfo.gift.getSendBtnText();
            if (!TextUtils.isEmpty(giftBoxButtonTip)) {
                mGiveGiftView.setText(giftBoxButtonTip);
            } else {
                mGiveGiftView.setText("赠送");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mGiveGiftView.setText("赠送");
        }
    }

    /**
     * 外部全送直接调用这个接口
     */
    public void goAllInSendGift(Long number) {
        // Skips the special prompt and sends at once with the given count.
        mGiftNumber = number;
        sendSelectedGift();
    }

    /**
     * Stops when a confirm prompt or its request was started; the prompt's positive button then
     * sends.
     */
    public final void sendGiftChecked() {
        if (checkSpecialGiftPrompt()) {
            return;
        }
        sendSelectedGift();
    }

    /**
     * 赠送礼物执行
     */
    private void sendSelectedGift() {
        // Needs a selection. The red packet sends through sendRed and hides the box; H5 gifts open
        // their page; message gifts pick a dialog; all others send with no text.
        if ("-1001".equals(mSelectGiftInfo.gift.getId())) {
            sendRed((int) mGiftNumber);
            hide();
            return;
        }
        if (mSelectGiftInfo.gift.getId().equals("2550")) {
            StatiscProxy.reportGiftSendBtnClickEvent("direct3y_topay");
        }
        if (mSelectGiftInfo.gift.isPopH5()) {
            sendGiftByH5();
            return;
        }
        Gift gift = mSelectGiftInfo.gift;
        // Message gifts may limit messages to some counts: msgnum "1|10" with a count of 5 sends
        // at once without text, while 10 goes on to a dialog; msgnum "0" always asks.
        if (gift != null && "1".equals(gift.getMsgflag())) {
            if (!"0".equals(mSelectGiftInfo.gift.getMsgnum())) {
                String msgnum = mSelectGiftInfo.gift.getMsgnum();
                List<String> msgNums;
                if (msgnum.contains("|")) {
                    msgNums = Arrays.asList(msgnum.split("\\|"));
                } else {
                    msgNums = new ArrayList<>();
                    msgNums.add(msgnum);
                }
                // 数量不在需要留言的数量中，直接赠送
                if (!msgNums.contains(String.valueOf(mGiftNumber))) {
                    sendGift(null);
                    return;
                }
            }
            // Balloon gifts play the mail animation first, whose event later sends the text.
            List<String> ballonIds = GiftIdConstants.BALLON_IDS;
            if (ballonIds != null && ballonIds.contains(mSelectGiftInfo.gift.getId())) {
                showBallonAnimation();
                return;
            }
            switch (mSelectGiftInfo.gift.getId()) {
                case "1519":
                    showShoutDialog();
                    break;
                case "1736":
                    showFireDialog();
                    break;
                default:
                    checkMsgFlagDialog();
                    break;
            }
        } else {
            sendGift(null);
        }
        // Runs after every branch that did not return, whether the gift was sent or a dialog
        // opened.
        showDoubleClickSendTip();
    }

    private void showDoubleClickSendTip() {
        if (mSelectGiftInfo != null) {
            Gift gift = mSelectGiftInfo.gift;
            // Shown once: the stored flag starts true and is set false after the first toast for
            // gift "5037".
            if (gift != null && "5037".equals(gift.getId())
                    && (Boolean) LocalKVDataStore.get("double_click_send_gift", Boolean.TRUE)) {
                new ToastDialog(getContext())
                        .setTextDescription(getContext().getString(R.string.double_click_send_gift))
                        .show();
                LocalKVDataStore.put("double_click_send_gift", Boolean.FALSE);
            }
        }
    }

    /**
     * 点击赠送按钮-判断赠送礼物ID时显示确认弹框
     */
    private boolean checkSpecialGiftPrompt() {
        // Returns true when a prompt was shown or requested, so the caller holds the send. Any
        // exception gives false and the send goes ahead.
        try {
            boolean shown;
            SpecialGiftTipBean tipBean;
            Map<String, SpecialGiftIdConfig> giftIdConfigMap;
            SpecialGiftIdConfig giftIdConfig;
            if (mRoomBusinessViewModel != null && mRoomBusinessViewModel.getSpecialGiftTipLiveData().getValue() != null
                    && (tipBean = mRoomBusinessViewModel.getSpecialGiftTipLiveData().getValue()) != null
                    && (giftIdConfigMap = tipBean.getGiftIdConfig()) != null
                    && (giftIdConfig = giftIdConfigMap.get(mSelectGiftInfo.selectedGiftId)) != null
                    && tipBean.getPromptMsg() != null && giftIdConfig.getSl() != null && giftIdConfig.getName() != null) {
                // Counts of zero or less count as one. Example: sl "3", count 10 and a multiplier
                // of 1 turn $sl into 30 and $num into 10.
                long giftNumber = mGiftNumber <= 0L ? 1L : mGiftNumber;
                String content = tipBean.getPromptMsg()
                        .replace("$sl", "" + Long.parseLong(giftIdConfig.getSl()) * giftNumber * getGiftList())
                        .replace("$num", "" + giftNumber * getGiftList())
                        .replace("$name", giftIdConfig.getName());
                // The checkbox text comes from the tip's type map when it has text for this
                // config, otherwise the default.
                String checkText = "不再提示";
                if (tipBean.getCheckboxTypeText() != null) {
                    String typeText = tipBean.getCheckboxTypeText().get(giftIdConfig.getCheckboxType());
                    if (!TextUtils.isEmpty(typeText)) {
                        checkText = typeText;
                    }
                }
                showSpecialGiftDialog(giftIdConfig, content, checkText);
                shown = true;
            } else {
                shown = false;
            }
            // This second check runs only when the first prompt was not shown, so at most one of
            // the config dialog and the V2 tip request fires for one click. shown is true if either did.
            if (!shown && mRoomBusinessViewModel != null && mRoomBusinessViewModel.getSpecialGiftIdLiveDataV2().getValue() != null) {
                List<String> popupGiftId = mRoomBusinessViewModel.getSpecialGiftIdLiveDataV2().getValue().getPopupGiftId();
                if (popupGiftId != null && popupGiftId.contains(mSelectGiftInfo.selectedGiftId)) {
                    long count = (mGiftNumber <= 0L ? 1L : mGiftNumber) * getGiftList();
                    // The V2 dialog opens later, when the requested tip text arrives in
                    // onSpecialTipV2Changed.
                    mRoomBusinessViewModel.getSpecialGiftTipV2(mSelectGiftInfo.selectedGiftId, String.valueOf(count));
                    shown = true;
                }
            }
            return shown;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Resets the checkbox state before showing. Confirm reports the config group while the box is
     * checked, then sends through sendSelectedGift, not sendGiftChecked, so the prompt does not
     * open again.
     */
    private void showSpecialGiftDialog(final SpecialGiftIdConfig giftIdConfig, String content, String alertText) {
        if (dialogUtilsHelper == null) {
            dialogUtilsHelper = new DialogUtils(getContext(), this);
        }
        dontShowAgain = true;
        dialogUtilsHelper.createLeftMessageWithTwoButtonsContainCheckboxTrue(88888, content, "取消", "确认", alertText, R.drawable.dialog_boxcheck_bg_v2_selector, new DialogUtils.DialogListener() {
            @Override
            public void positive(int tag) {
                if (dontShowAgain) {
                    mRoomBusinessViewModel.reportSpecialGiftTip(giftIdConfig.getGroup());
                }
                sendSelectedGift();
            }

            @Override
            public void negative(int tag) {
            }
        }, this::setDontShowAgainChecked).show();
    }

    private void setDontShowAgainChecked(boolean checked) {
        this.dontShowAgain = checked;
    }

    /**
     * Same flow as the special dialog, but the report names the selected gift id.
     */
    private void showBeforeGiftSendDialog(String line1, String line2, String line3, String alertText) {
        if (dialogUtilsHelper == null) {
            dialogUtilsHelper = new DialogUtils(getContext(), this);
        }
        dontShowAgain = true;
        dialogUtilsHelper.createDialogBeforeGiftSend(88889, line1, line2, line3, "取消", "确认", alertText, R.drawable.dialog_boxcheck_bg_v2_selector, new DialogUtils.DialogListener() {
            @Override
            public void positive(int tag) {
                if (dontShowAgain) {
                    mRoomBusinessViewModel.reportSpecialGiftTipV2(mSelectGiftInfo.selectedGiftId);
                }
                sendSelectedGift();
            }

            @Override
            public void negative(int tag) {
            }
        }, this::onBeforeSendCheckChanged).show();
    }

    private void onBeforeSendCheckChanged(boolean checked) {
        this.dontShowAgain = checked;
    }

    /**
     * Wraps sourceGiftList in a temporary type tagged "15", applies rewrites and cached
     * replacements, and keeps the result as the new list; any exception leaves the old list.
     */
    public final void refreshSpecialGiftListCache() {
        try {
            WrapGiftType nobleType = new WrapGiftType();
            nobleType.setTypeGiftList(new ArrayList<>(sourceGiftList));
            nobleType.setTag("15");
            List<WrapGiftType> nobleTypes = new ArrayList<>();
            nobleTypes.add(nobleType);
            mRoomBusinessViewModel.addRewriteGift(nobleTypes);
            List<ReplaceGiftIdBean> replaceGiftIdBeanCache = mRoomBusinessViewModel.getReplaceGiftIdBeanCache();
            List<Pair<String, String>> replaceGiftIdBeanList = new ArrayList<>();
            for (ReplaceGiftIdBean replaceGiftIdBean : replaceGiftIdBeanCache) {
                if (replaceGiftIdBean != null && !TextUtils.isEmpty(replaceGiftIdBean.getNewGiftId()) && !TextUtils.isEmpty(replaceGiftIdBean.getOldGiftId())) {
                    replaceGiftIdBeanList.add(new Pair<>(replaceGiftIdBean.getNewGiftId(), replaceGiftIdBean.getOldGiftId()));
                }
            }
            GiftBoxUtils.Companion.replaceGift(nobleTypes, replaceGiftIdBeanList);
            sourceGiftList = nobleTypes.get(0).getTypeGiftList();
        } catch (Exception e) {

        }

    }

    /**
     * Returns the fold group that contains the id, checking groups in order so the last one that
     * contains it wins, or an empty list, never null.
     */
    private List findFoldList(String id, WrapGiftType typeObject) {
        List<List<Gift>> giftFolds = typeObject.getGiftFolds();
        List<Gift> foldList = new ArrayList<>();
        if (giftFolds != null) {
            for (int i = 0; i < giftFolds.size(); i++) {
                List<Gift> list = giftFolds.get(i);
                for (int j = 0; j < list.size(); j++) {
                    Gift gift = list.get(j);
                    if (id.equals(gift.getId())) {
                        foldList = list;
                        break;
                    }
                }
            }
        }
        return foldList;
    }

    /**
     * Reads the first item of the stock page, where the red packet sits; 0 when there is no type
     * list or the page is empty.
     */
    public int getRedPacketNum() {
        if (mDisplayWrapTypeList == null || mDisplayWrapTypeList.size() == 0) {
            return 0;
        }
        int packetIndex = getStockIndex();
        Gift redPacket;
        List<Gift> stockList = mDisplayWrapTypeList.get(packetIndex).getTypeGiftList();
        if (stockList == null || stockList.size() <= 0) {
            return 0;
        }
        redPacket = stockList.get(0);
        return redPacket.stockNum;
    }

    /**
     * -1 when the type list is missing or has no page tagged "11".
     */
    public int getStockIndex() {
        if (mDisplayWrapTypeList == null) {
            return -1;
        }
        return GiftBoxUtils.Companion.getSourceIndex(mDisplayWrapTypeList, "11");
    }

    /**
     * Jumps without animation; does nothing without a stock page.
     */
    public void toStore() {
        if (mViewPager == null) return;
        int index = getStockIndex();
        if (index >= 0) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Posted from showSendNumList so it runs after the adapter was emptied.
     */
    private void updateSendNumItems(List<SendNum> sendNums) {
        sendNumAdapter.updateItems(sendNums);
    }

    /**
     * config变化后，重新加载礼物数据
     */
    private void refreshGiftDataIfNeeded() {
        // A refreshed parser drops the engine and the pages. The pages are rebuilt when both are
        // gone. A config change flag also rebuilds, is reset to false and marks the old gift to be
        // reselected.
        if (GiftJsonParser.getInstance().isHasRefreshed()) {
            LogUtils.e(TAG, "hasRefreshed---");
            mGiftEngine = null;
            GiftJsonParser.getInstance().setHasRefreshed(false);
            if (mDisplayWrapTypeList != null) {
                mDisplayWrapTypeList.clear();
            }
        }
        if ((mDisplayWrapTypeList == null || mDisplayWrapTypeList.isEmpty()) && mGiftEngine == null) {
            mGiftEngine = new ReadGiftEngine();
            String rtype;
            try {
                rtype = mRoomBusinessViewModel.getWrapRoomInfo().getValue().getRoominfoBean().getRtype();
            } catch (Exception e) {
                e.printStackTrace();
                rtype = "";
            }
            loadGiftTypes(rtype);
            setupViewPager();
        }
        if (mGiftReadViewModel != null && Boolean.TRUE.equals(mGiftReadViewModel.getConfigChangeLiveData().getValue())) {
            if (mDisplayWrapTypeList != null) {
                mDisplayWrapTypeList.clear();
            }
            mGiftReadViewModel.getConfigChangeLiveData().postValue(Boolean.FALSE);
            String rtype = "";
            try {
                rtype = mRoomBusinessViewModel.getWrapRoomInfo().getValue().getRoominfoBean().getRtype();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadGiftTypes(rtype);
            setupViewPager();
            needRestoreGift = true;
        }
    }

    /**
     * Reads the room info again from the view model and stops when it has no mask list. The first
     * mask for cid "11" sets isStockUpgrade when its mask is "1" and sends title and content to
     * the adapter. The bottom view is updated only while the stock page is shown.
     */
    private void updateStockUpgrade() {
        WrapRoomInfo wrapRoomInfo = mRoomBusinessViewModel.getWrapRoomInfo().getValue();
        mWrapRoomInfo = wrapRoomInfo;
        if (wrapRoomInfo == null) {
            return;
        }
        List<PropBoxMaskBean> propBoxMask = wrapRoomInfo.getPropBoxMask();
        if (propBoxMask == null || propBoxMask.size() == 0) {
            return;
        }
        // Reset only when masks exist, so an empty mask list keeps the last value.
        isStockUpgrade = false;
        for (PropBoxMaskBean maskBean : propBoxMask) {
            if (!"11".equals(maskBean.getCid())) {
                continue;
            }
            isStockUpgrade = TextUtils.equals("1", maskBean.getMask());
            LogUtils.d("giftBoxUpgrade", "checkGiftStockMask---  isStockUpgrade: " + isStockUpgrade + " ,title:" + maskBean.getTitle() + " content:" + maskBean.getContent());
            if (pageAdapter != null) {
                pageAdapter.updateStockGiftUpgrade(isStockUpgrade, maskBean.getTitle(), maskBean.getContent());
                pageAdapter.notifyDataSetChanged();
            }
            break;
        }
        if (pageAdapter != null && mViewPager != null && mViewPager.getCurrentItem() == getStockIndex()) {
            updateBottomSendView(isStockUpgrade);
        }
    }

    private void onGiftBoxHideEvent(GiftBoxHideEvent giftBoxHideEvent) {
        hide();
    }

    private void onStockUpgradeEvent(StockUpgradeEvent stockUpgradeEvent) {
        LogUtils.d(TAG, "=========库存模块升级消息-=======");
        updateStockUpgrade();
    }

    /**
     * Coins refresh always; user info is requested only when logged in.
     */
    private void loadUserData() {
        loadCoin();
        if (UserInfoUtils.isLogin()) {
            getUserInfo();
        }
    }

    /**
     * Created once and reused. A successful reply stores the user bean and reloads the coin
     * balance; errors are ignored.
     */
    private void getUserInfo() {
        if (userInfoEngine == null) {
            userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
                @Override
                public void handleInfo(UserBean userBean) {
                    UserInfoUtils.setUserBean(userBean);
                    loadCoin();
                }

                @Override
                public void error(int errorCode) {
                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {
                }
            });
        }
        userInfoEngine.getUserInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }

    private void showLoginDialog() {
        V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
    }

    /**
     * Sends the text collected by the balloon animation.
     */
    private void onBallonGiftSendEvent(BallonGiftSendEvent ballonGiftSendEvent) {
        sendGift(ballonGiftSendEvent.getText());
    }

    private void onJsCloseGiftStoreEvent(JsCloseGiftStoreEvent jsCloseGiftStoreEvent) {
        LogUtils.eToFile(TAG, "jsCloseGiftStoreEvent -- isShowing : " + isShowing);
        // Only closes while showing, since the event may come when the box is hidden.
        if (isShowing) {
            BaseGiftBoxDialogV3.this.dismiss();
        }
    }

    /**
     * After login coins and upgrade info are reloaded and the subclass updates its login state.
     */
    private void onLoginEvent(LoginEvent loginEvent) {
        loadCoin();
        loginEventChange();
        if (mRoomBusinessViewModel != null && !TextUtils.isEmpty(roomId)) {
            mRoomBusinessViewModel.getUpgradeUserInfo(roomId, roomId);
        }
    }

    /**
     * Rebinds the pages so login-dependent content redraws.
     */
    private void onLogoutEvent(LogoutEvent logoutEvent) {
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes every view tied to the selection: count picker, receiver, description, anonymity,
     * button text and fold row, in that order; updateFoldList also hides the send-count row.
     */
    public void updateGiftSelectState() {
        LogUtils.d(TAG, "updateGiftSelectState = " + mSelectGiftInfo);
        updateNumGiftView();
        updateReceiverUI(null);
        updateGiftDescribe();
        resetAnonymousIfForbidden();
        updateSendBtn();
        updateFoldList();
    }

    //匿名状态下不能送的礼物
    private void resetAnonymousIfForbidden() {
        // Gifts "463" and "5037" cannot be sent anonymously, so the toggle is turned off with a
        // toast.
        if (mSelectGiftInfo != null) {
            if (mAnonymousView.isSelected() && (mSelectGiftInfo.gift.getId().equals("463") || mSelectGiftInfo.gift.getId().equals("5037"))) {
                mAnonymousView.setSelected(false);
                ToastUtils.showToast(R.string.gifts_are_not_allowed_anonymously);
            }
        }
    }

    /**
     * Also stored so initView can apply it when the views did not exist yet.
     */
    public void setGiftReceiver(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        updateReceiverUI(userInfoBean);
    }

    private void onSpecialTipChanged(SpecialGiftTipBean specialGiftTipBean) {
        updateSpecialGiftIds();
    }

    private void onSpecialV2Changed(SpecialGiftIdBeanV2 specialV2Changed) {
        updateSpecialGiftIdsV2();
    }

    private void onSpecialTipV2Changed(SpecialGiftTipTextV2 tipText) {
        // Shows the V2 confirm only when main text and guide text are both present.
        if (tipText != null && tipText.getMainText() != null && !TextUtils.isEmpty(tipText.getGuideText())) {
            MainText mainText = tipText.getMainText();
            showBeforeGiftSendDialog(mainText.getLine1(), mainText.getLine2(), mainText.getLine3(), tipText.getGuideText());
        }
    }

    private void onSuperSecretChanged(Boolean isSuperSecret) {
        // Super secret mode turns the anonymous toggle off.
        if (isSuperSecret) {
            if (mAnonymousView != null) {
                mAnonymousView.setSelected(false);
            }
        }
    }

    private void updateSpecialGiftIds() {
        if (giftGroupView != null) {
            // Empty keys are skipped; the config keys are the special gift ids.
            List<String> specialGiftIds = new ArrayList<>();
            SpecialGiftTipBean value = mRoomBusinessViewModel.getSpecialGiftTipLiveData().getValue();
            if (value != null && value.getGiftIdConfig() != null) {
                for (String key : value.getGiftIdConfig().keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        specialGiftIds.add(key);
                    }
                }
            }
            giftGroupView.setSpecialGiftIds(specialGiftIds);
        }
    }

    private void updateSpecialGiftIdsV2() {
        if (giftGroupView != null) {
            SpecialGiftIdBeanV2 value = mRoomBusinessViewModel.getSpecialGiftIdLiveDataV2().getValue();
            if (value != null && value.getPopupGiftId() != null) {
                giftGroupView.setSpecialGiftIdsV2(value.getPopupGiftId());
            }
        }
    }

    /**
     * Swaps the selection for another fold member in place. It acts only when a selection exists,
     * the id differs and the old gift is on the current page; the slot is replaced, the shared
     * multi-send target set and the select event posted on both buses.
     */
    private void selectGiftIfChanged(Gift gift, boolean isNeedDelayed) {
        if (gift == null) {
            return;
        }
        if (mSelectGiftInfo != null && !TextUtils.equals(mSelectGiftInfo.selectedGiftId, gift.getId())) {
            if (mViewPager == null) {
                return;
            }
            int currentItem = mViewPager.getCurrentItem();
            int giftPos = mDisplayWrapTypeList.get(currentItem).getTypeGiftList().indexOf(mSelectGiftInfo.gift);
            if (giftPos >= 0 && giftPos < mDisplayWrapTypeList.get(currentItem).getTypeGiftList().size()) {
                mSelectGiftInfo.selectedGiftId = gift.getId();
                mSelectGiftInfo.gift = gift;
                mDisplayWrapTypeList.get(currentItem).getTypeGiftList().set(giftPos, mSelectGiftInfo.gift);
                GiftBoxSelectEvent event = new GiftBoxSelectEvent();
                mSelectGiftInfo.gridPosition = giftPos;
                mSelectGiftInfo.isNeedDelayed = isNeedDelayed;
                event.selectGiftInfo = mSelectGiftInfo;
                MultiGiftSecnCheckUtils.giftAtomicReference = new WantGift(mSelectGiftInfo.selectedGiftId, currentItem,
                        giftPos, mSelectGiftInfo.gift.getCid(), mSelectGiftInfo.gift.getAid());
                V6RxBus.INSTANCE.postEvent(event);
                EventManager.getDefault().nodifyObservers(event, "gift check");
            }
        }
    }

    /**
     * Reacts only when the clicked grid item matches the selection by cid and id; it then takes
     * that count and goes through the prompt check.
     */
    private void sendGiftClickEvent(Gift gift, long num) {
        if (mSelectGiftInfo != null) {
            if (TextUtils.equals(mSelectGiftInfo.gift.getCid(), gift.getCid())
                    && TextUtils.equals(mSelectGiftInfo.gift.getId(), gift.getId())) {
                V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomItemSendGiftClick(roomId, mSelectGiftInfo.selectedGiftId, mSelectGiftInfo.ve_gift_type));
                this.mGiftNumber = num;
                LogUtils.dToFile(TAG, "赠送点击事件 ==》 " +
                        "roomUid = " + roomId + "   " +
                        "礼物 Id = " + mSelectGiftInfo.selectedGiftId + "   " +
                        "数量 = " + mGiftNumber);
                sendGiftChecked();
            }
        }
    }

    /**
     * 定位到之前选中的礼物或默认礼物
     */
    private void restoreSelectedGift() {

        // With a pending restore and a selection, the old gift's page is shown and the gift
        // reselected. Otherwise the parser's default gift is used, skipped when it is missing or
        // its id is 0, or when another selection is waiting.
        if (mDisplayWrapTypeList == null) {
            return;
        }
        if (needRestoreGift && mSelectGiftInfo != null) {
            int position = GiftBoxUtils.Companion.getSourceIndex(mDisplayWrapTypeList,mSelectGiftInfo.gift.getCid());
            mViewPager.setCurrentItem(position, false);
            setGiftPosition(mSelectGiftInfo.selectedGiftId + "", false, mSelectGiftInfo.gift.getCid());
        } else {
            DefaultGift defaultGift = GiftJsonParser.getInstance().getDefaultGift();
            if (defaultGift == null || defaultGift.getGiftId() == 0 || !TextUtils.isEmpty(pendingGiftPosition) || wantGift != null) {
                return;
            }
            int position = GiftBoxUtils.Companion.getSourceIndex(mDisplayWrapTypeList,GiftJsonParser.getInstance().getDefaultCid());
            mViewPager.setCurrentItem(position, false);
            setGiftPosition(defaultGift.getGiftId() + "", false, defaultGift.getTypeId() + "");
        }
    }

    public void updateNumGiftView() {
        if (mSelectGiftInfo != null && numSelectView != null) {
            // Gives the count picker the selected gift's own counts.
            numSelectView.notifyDataChanged(mSelectGiftInfo.gift.getSendNumList());
        }
    }

    public void getGiftNumber() {
        // Only digit strings update the count, e.g. "1.5" leaves the old value.
        if (numSelectView != null) {
            //可能输入的带有小数点的内容
            String giftNum = numSelectView.getSendCheckedNum();
            if (giftNum.matches("[0-9]*")) {
                mGiftNumber = SafeNumberSwitchUtils.switchLongValue(giftNum);
            }
        }
    }

    public String getGuideHotGiftId(List<WrapGiftType> list) {
        String giftId = "";
        // Returns the first gift of the first non-empty type tagged "15", or an empty string.
        if (list != null && list.size() > 0) {
            for (WrapGiftType typeObject : list) {
                List typeGiftList = typeObject.getTypeGiftList();
                if ("15".equals(typeObject.getTag()) && typeGiftList != null && typeGiftList.size() > 0) {
                    Gift firstGift = (Gift) typeGiftList.get(0);
                    giftId = firstGift.getId();
                    LogUtils.d("newUserGuide", "Tag: " + typeObject.getTag() + " ,TagName: " + typeObject.getTagName() + " ,giftTitle: " + firstGift.getTitle());
                    break;
                }
            }
        }
        LogUtils.d("newUserGuide", "guideHotGiftId: " + giftId);
        return giftId;
    }

    /**
     * With the stock upgrade or no free gifts it returns an empty string and clears
     * isStoreGiftGuide. Candidates have a non-zero stock and no H5 popup; the highest price wins,
     * e.g. prices 10, 99 and 5 pick 99.
     */
    public String getGuideStoreGiftId(List<Gift> list) {
        List<Gift> freeGifts = new ArrayList<>();
        if (isStockUpgrade) {
            isStoreGiftGuide = false;
            return "";
        }
        for (Gift gift : list) {
            if (gift.stockNum != 0 && !gift.isPopH5()) {
                freeGifts.add(gift);
            }
        }
        if (freeGifts.size() == 0) {
            LogUtils.dToFile(TAG, "库存中没有免费的引导礼物");
            isStoreGiftGuide = false;
            return "";
        }
        Gift maxGift = Collections.max(freeGifts, BaseGiftBoxDialogV3::compareGiftPrice);
        String giftId = maxGift.getId();
        isStoreGiftGuide = true;
        LogUtils.dToFile("newUserGuide", "getGuideStoreGiftId--maxTitle: " + maxGift.getTitle() + " ,maxGiftId: " + maxGift.getId()
                + " ,maxGiftPrice: " + maxGift.getPrice() + " ,isPoseH5: " + maxGift.isPopH5());
        return giftId;
    }

    /**
     * Prices are parsed as long, so non-numeric prices throw NumberFormatException.
     */
    private static int compareGiftPrice(Gift gift1, Gift gift2) {
        return Long.compare(Long.parseLong(gift1.getPrice()), Long.parseLong(gift2.getPrice()));
    }

    public void dealGiftBoxSelectEvent(GiftBoxSelectEvent event) {
        // A long press on the gift that is already selected, compared by reference, only opens the
        // count list.
        if (event.isLongClick) {
            // 长按已选中的礼物
            if (mSelectGiftInfo != null && mSelectGiftInfo.gift == event.selectGiftInfo.gift) {
                showSendNumList();
                return;

            }
        }

        // The subclass hook runs before the new selection replaces the old one.
        SelectGiftInfo oldGiftInfo = event.unSelectGiftInfo;
        if (oldGiftInfo != null) {
            onUnSelect(oldGiftInfo);
        }
        mSelectGiftInfo = event.selectGiftInfo;
        LogUtils.d(TAG, "GiftBoxSelectEvent == " + mSelectGiftInfo);
        if (mSelectGiftInfo != null && mSelectGiftInfo.gift != null) {
            LogUtils.i(TAG, "选中礼物：" + mSelectGiftInfo.gift);
            LogUtils.d(TAG, "选中礼物分区：" + mSelectGiftInfo.ve_gift_type);
            try {
                WrapGiftType typeObject = mDisplayWrapTypeList.get(mViewPager.getCurrentItem());
                // Statistics are sent only when the current tab's name matches the selection's
                // type name.
                if (TextUtils.equals(typeObject.getTagName(), mSelectGiftInfo.ve_gift_type)) {
                    V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomGiftSelect(roomId, mSelectGiftInfo.selectedGiftId, mSelectGiftInfo.ve_gift_type));
                }
            } catch (Exception e) {
            }
        }
        updateGiftSelectState();
        if (pageAdapter != null) {
            if (mSelectGiftInfo != null) {
                pageAdapter.scrollSelectGift(mViewPager.getCurrentItem(), mSelectGiftInfo);
            }
            // The full rebind is posted to run after the scroll above.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    pageAdapter.notifyDataSetChanged();
                }
            });
        }
        // For a long press on a new gift the list opens after the state update, since
        // updateFoldList hides it.
        if (mSelectGiftInfo != null && event.isLongClick) {
            showSendNumList();
        }
    }

    /**
     * The empty area hides the box. The anonymous toggle is blocked in super secret mode, may be
     * reset for forbidden gifts and posts its final state. Send requires login, no multi-send in
     * progress and a selection, then reads the count and passes the prompt check. The level
     * privilege entry opens an H5 page for new-rank users.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.null_boxgift) {
            hide();
        } else if (id == R.id.tv_anonymous_giftbox) {
            if (superSecretViewModel != null && superSecretViewModel.isSuperSecret()) {
                ToastUtils.showToast(getContext().getResources()
                        .getString(cn.v6.sixroom.guard.R.string.supersecret_not_enable_secret_tip));
                return;
            }
            mAnonymousView.setSelected(!mAnonymousView.isSelected());
            resetAnonymousIfForbidden();
            V6RxBus.INSTANCE.postEvent(new GiftBoxAnonymousEvent(mAnonymousView.isSelected()));
        } else if (id == R.id.gift_send) {
            if (!UserInfoUtils.isLogin()) {
                showLoginDialog();
                return;
            }
            if (MultiGiftSecnCheckUtils.checkIsMultiSend()) {
                return;
            }
            if (mSelectGiftInfo == null) {
                if (dialogUtils == null) {
                    dialogUtils = new DialogUtils(mContext);
                }
                dialogUtils.createDiaglog(mContext.getResources().getString(R.string.str_gift_empty)).show();
                return;
            }
            V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomSendGiftClick(roomId, mSelectGiftInfo.selectedGiftId, mSelectGiftInfo.ve_gift_type));
            getGiftNumber();
            if (checkSpecialGiftPrompt()) {
                return;
            }
            sendSelectedGift();
        } else if (id == R.id.tv_level_privilege) {
            if (!new UserLevelWrapBean().isUseNewRank()) return;
            UserBean loginUser = UserInfoUtils.getLoginUserBean();
            if (loginUser == null) return;
            Object service = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation();
            if (service instanceof V6H5DialogFragmentService) {
                V6H5DialogFragmentService h5Service = (V6H5DialogFragmentService) service;
                String url = UrlStrs.LEVEL_PRIVILEGE_V2_URL + loginUser.getId();
                h5Service.showH5DialogFragment(getParentFragmentManager(), H5UrlUtil.generateH5URL(url, "bottom"));
            }
        }
    }

    /**
     * Not logged in shows login. With room info it opens recharge and asks for the box to reopen.
     * The box is then hidden, except when room info is missing, where the method returns before
     * hiding.
     */
    public void recharge() {
        if (!UserInfoUtils.isLogin()) {
            showLoginDialog();
        } else {
            StatisticValue.getInstance().setRechargeCurrentModule("fgift");
            if (mWrapRoomInfo == null || mWrapRoomInfo.getRoominfoBean() == null
                    || TextUtils.isEmpty(mWrapRoomInfo.getRoominfoBean().getId())) {
                return;
            }
            StatisticValue.getInstance().setDatamini_extras("");
            OpenRechargeService service = ARouter.getInstance().navigation(OpenRechargeService.class);
            RechargeParams params = new RechargeParams("礼物宝箱", "主动点击");
            service.createOpenRechargeHandle().commit().setRechargeType(0).setRechargeParams(params)
                    .openRecharge((FragmentActivity) mContext);
            V6RxBus.INSTANCE.postEvent(new ShouldReOpenGiftBoxEvent());
        }
        hide();
    }

    /**
     * Gifts cannot be sent through H5 to a PK party or seated guest. The URL carries room,
     * receiver, anonymity, gift id, count and analytics; without a receiver it stops with a toast.
     * The box hides afterwards only when isHideGift says so.
     */
    public void sendGiftByH5() {
        if (isTargetInPk() || isReceiverOnSeat()) {
            ToastUtils.showCustomToast("该礼物不支持跨房间赠送。");
            return;
        }
        H5UrlBuilder h5UrlBuilder = new H5UrlBuilder(mSelectGiftInfo.gift.getH5Url());
        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            h5UrlBuilder.append("a-ruid", mWrapRoomInfo.getRoominfoBean().getId());
        }
        String receiverId = getGiftByH5ReceiverId();
        if (TextUtils.isEmpty(receiverId)) {
            ToastUtils.showToast("您还没有选择收礼人");
            return;
        }
        h5UrlBuilder.append("a-tuid", receiverId);
        h5UrlBuilder.append("anonym", mAnonymousView.isSelected() ? "1" : "0");
        h5UrlBuilder.append("propid", mSelectGiftInfo.gift.getId());
        h5UrlBuilder.append("num", String.valueOf(mGiftNumber));
        h5UrlBuilder.append("a-analytic", buildAnalyticJson());
        String url = h5UrlBuilder.build();
        LogUtils.dToFile(TAG, "url=" + url);
        Object o = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation();
        if (o instanceof V6H5DialogFragmentService) {
            ((V6H5DialogFragmentService) o).showH5DialogFragment(getParentFragmentManager(), H5UrlUtil.generateH5URL(url, "align"));
        }
        if (isHideGift()) {
            hide();
        }
    }

    /**
     * Style chosen by orientation; must run after mIsLandscape is set.
     */
    public void setDialogTheme() {
        setStyle(STYLE_NO_TITLE, mIsLandscape ? R.style.GiftBoxLandscapeStyle : R.style.GiftBoxPortraitStyle);
    }

    public void showBallonAnimation() {
        // Uses the logged-in user's alias, the receiver alias and the current inspiration text.
        mailAnimationFragment = MailAnimationFragment.newInstance(UserInfoUtils.getUserBean().getAlias(),
                mUserManager.getTargetAlias(),
                mRoomBusinessViewModel.getGiftInspirationText().getValue());
        mailAnimationFragment.show(getParentFragmentManager(), "MailAnimation");
    }

    /**
     * Subclasses may override to name a different receiver.
     */
    public String getGiftByH5ReceiverId() {
        return mUserManager.getTargetUid();
    }

    /**
     * Each map entry becomes a URL parameter on the send-for-others page, opened at the bottom.
     */
    private void showGiftSendH5(HashMap<String, String> paramsMap, FragmentManager fm) {
        H5UrlBuilder h5UrlBuilder = new H5UrlBuilder(UrlStrs.URL_GIFT_SEND_FOR_OTHERS);
        if (paramsMap != null) {
            Set<Map.Entry<String, String>> entrySet = paramsMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                h5UrlBuilder.append(entry.getKey(), entry.getValue());
            }
        }
        String url = h5UrlBuilder.build();
        LogUtils.d(TAG, "url=" + url);
        Object o = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation();
        if (o instanceof V6H5DialogFragmentService) {
            // 展示 H5 弹框
            V6H5DialogFragmentService h5DialogFragmentService = (V6H5DialogFragmentService) o;
            h5DialogFragmentService.showH5DialogFragment(fm, H5UrlUtil.generateH5URL(url, "bottom"));
        }
    }

    /**
     * 组装赠送参数
     */
    private HashMap<String, String> buildSendParams() {
        // The count comes from the picker when its text is all digits, and is left out otherwise;
        // without a picker it comes from getGiftNumber.
        HashMap<String, String> sendParams = new HashMap<>();
        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) // 房间Id
            sendParams.put("a-ruid", mWrapRoomInfo.getRoominfoBean().getId());
        sendParams.put("a-tuid", mUserManager.getTargetUid());     // 收礼人Id
        sendParams.put("anonym", mAnonymousView.isSelected() ? "1" : "0");
        sendParams.put("propid", mSelectGiftInfo.gift.getId());    // 礼物 Id
        if (numSelectView != null) {
            String text = numSelectView.getSendCheckedNum();
            if (text.matches("[0-9]*")) {
                sendParams.put("num", String.valueOf(SafeNumberSwitchUtils.switchLongValue(text)));
            }
        } else {
            getGiftNumber();
            sendParams.put("num", mGiftNumber + "");
        }
        sendParams.put("a-analytic", buildAnalyticJson());
        return sendParams;
    }

    /**
     * Collects room statistics into a JSON string; a JSONException only leaves out later fields.
     */
    private String buildAnalyticJson() {
        JSONObject analytic = new JSONObject();
        try {
            analytic.put("module", StatisticValue.getInstance().getRoomGiftModule());
            analytic.put("uuid", AppInfoUtils.getUUID());
            analytic.put("page", StatisticValue.getInstance().getCurrentPage());
            analytic.put("pageid", StatisticValue.getInstance().getRoomPageId());
            analytic.put("from_module", StatisticValue.getInstance().getRoomFromModule());
            analytic.put("from_pageid", StatisticValue.getInstance().getFromPageId());
            analytic.put("from_recid", StatisticValue.getInstance().getFromRecid());
            analytic.put("liveid", StatisticValue.getInstance().getLiveId());
            analytic.put("watchid", StatisticValue.getInstance().getWatchid());
            analytic.put("ver","2.2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "a-analytic=" + analytic.toString());
        return analytic.toString();
    }

    /**
     * Returns the types for a room type; an empty or null result makes loadGiftTypes show an
     * error.
     */
    public abstract List<WrapGiftType> getDisplayWrapTypeList(String rtype);

    /**
     * Multiplier for the prompt counts; base rooms use 1.
     */
    public int getGiftList() {
        return 1;
    }

    public abstract int getLayoutId();

    /**
     * Called by loadCoin and updateCoinUI; the result is formatted with df.
     */
    public abstract Long getLoadCoin();

    /**
     * Receives the listener set in the constructor.
     */
    public abstract GiftBoxPageAdapterV3 getPageAdapter(OnItemGiftSendClick onSendClickListener);

    /**
     * Shell balance used to show or hide the shell tab.
     */
    public abstract long getShell();

    /**
     * When true, updateStockGift adds the red packet entry.
     */
    public boolean hasRed() {
        return false;
    }

    public abstract void hideGiftInfoView();

    public abstract void initSubListener();

    public abstract void initSubUserInfo();

    public abstract void initSubView(View view);

    public abstract boolean isMultiVideo();

    public abstract void loginEventChange();

    public void onStockGiftUpdate(List<Gift> stockGift) {
    }

    public void onUnSelect(SelectGiftInfo oldSelect) {
    }

    public void onUpdateShellNum(List<RepertoryBean> stockDataList) {
    }

    public abstract void sendGift(String text);

    public void sendRed(int num) {
    }

    public void setGiftBoxEvent(GiftBoxEvent giftBoxEvent) {
        this.giftBoxEvent = giftBoxEvent;
    }

    public abstract boolean shouldShowBanner();

    public abstract void showDesGiftInfoView();

    public abstract void showGiftInfoView();

    public abstract void updateBottomSendView(boolean isStockUpgrade);

    /**
     * Abstract hook for subclasses that track an online anchor.
     */
    public abstract void updateOnlineAnchor(Object anchor);

    /**
     * Gets null from updateGiftSelectState and the stored receiver from initView and
     * setGiftReceiver.
     */
    public abstract void updateReceiverUI(UserInfoBean userInfoBean);

    /**
     * 礼物动画 Surface 创建后通知播放端
     */
    public static class GiftSurfaceCallback implements SurfaceHolder.Callback {

        /**
         * Static, so it holds no reference to the dialog. Only surface creation is announced;
         * removeSurfaceView announces the end itself.
         */
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            V6RxBus.INSTANCE.postEvent(new SurfaceEvent(holder, true));
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        }
    }
}
