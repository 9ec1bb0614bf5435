/*
 * Runs one IM conversation screen for a private, group or system chat. The type comes from the
 * last path segment of the launching Intent's data Uri, and the target id, room uid and title come
 * from its query parameters. onCreate wires views, events and view models. onResume reloads data
 * for the chat type: group init through the presenter, or private init over HTTP. Those replies
 * drive the title bar, the plugin list, the game web view, the welfare countdown and input graying
 * through shared fields such as groupInitBean, privateInitBean, pluginModules and gameList. A send
 * listener installed on the RongIM singleton checks each outgoing message for a bound mobile and
 * paid chat, then writes the sender's details into the message extra as JSON.
 */
package cn.v6.im6moudle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.api.chat.IMPlayBeFriendMp4Handle;
import cn.v6.api.chat.IMPlayBeFriendMp4HandleProvider;
import cn.v6.api.gift.GiftBoxDialogService;
import cn.v6.api.recharge.OpenRechargeService;
import cn.v6.api.recharge.RechargeParams;
import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.ConversationTitleBean;
import cn.v6.im6moudle.bean.GroupAdminOperaBean;
import cn.v6.im6moudle.bean.GroupLiveRemindBean;
import cn.v6.im6moudle.bean.GroupMuteStatusBean;
import cn.v6.im6moudle.bean.GroupSignBean;
import cn.v6.im6moudle.bean.GroupWelfareInfoBean;
import cn.v6.im6moudle.bean.GroupWelfarePrizeBean;
import cn.v6.im6moudle.bean.IMCheckChatPayResult;
import cn.v6.im6moudle.bean.PrivateIntimacyLevelBean;
import cn.v6.im6moudle.bean.SignResultBean;
import cn.v6.im6moudle.dialog.ContactOperatorDialog;
import cn.v6.im6moudle.dialog.ConversationBottomDialog;
import cn.v6.im6moudle.dialog.GameQuitConfirmDialog;
import cn.v6.im6moudle.dialog.GroupSignSuccessDialog;
import cn.v6.im6moudle.dialog.IM6WelfareMessageDialog;
import cn.v6.im6moudle.dialog.IM6WelfareWaitDialog;
import cn.v6.im6moudle.dialog.IM6WelfareWinDialog;
import cn.v6.im6moudle.dialogfragment.CPSignDialog;
import cn.v6.im6moudle.dialogfragment.CPSignDialogV2;
import cn.v6.im6moudle.event.BlacklistEvent;
import cn.v6.im6moudle.event.CPSignSuccessEvent;
import cn.v6.im6moudle.event.ClickPrivateRoomInvitationEvent;
import cn.v6.im6moudle.event.ConversationActPauseEvent;
import cn.v6.im6moudle.event.FocusIMInputEvent;
import cn.v6.im6moudle.event.GroupAdminOperaEvent;
import cn.v6.im6moudle.event.GroupAnnouncementEvent;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.event.GroupLiveRemindEvent;
import cn.v6.im6moudle.event.GroupMemberEvent;
import cn.v6.im6moudle.event.GroupMuteEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.event.GroupSendWelfareEvent;
import cn.v6.im6moudle.event.GroupWelfareEvent;
import cn.v6.im6moudle.event.IM6AgencyEvent;
import cn.v6.im6moudle.event.IM6ChangeAnchorInfoEvent;
import cn.v6.im6moudle.event.IM6ConvertFansGroupSuccessEvent;
import cn.v6.im6moudle.event.IM6GiftboxEvent;
import cn.v6.im6moudle.event.IM6LongZhuEvent;
import cn.v6.im6moudle.event.IM6LoveYouEvent;
import cn.v6.im6moudle.event.IM6RedEnvelopeInfoEvent;
import cn.v6.im6moudle.event.IM6RedbagEvent;
import cn.v6.im6moudle.event.IMAddFriendSuccessEvent;
import cn.v6.im6moudle.event.IMCPRelationChangedEvent;
import cn.v6.im6moudle.event.IMConvertH5Event;
import cn.v6.im6moudle.event.OpenGroupAnnouncementEvent;
import cn.v6.im6moudle.event.PrivateChatIntimacyLevelEvent;
import cn.v6.im6moudle.event.RefreshImInitEvent;
import cn.v6.im6moudle.event.SayHelloEvent;
import cn.v6.im6moudle.event.SendGiftEvent;
import cn.v6.im6moudle.event.ShareHomePageToImEvent;
import cn.v6.im6moudle.event.ShareLiveRoomToImEvent;
import cn.v6.im6moudle.event.ShareMiniVideoToImEvent;
import cn.v6.im6moudle.event.UpdateUserTitleInfo;
import cn.v6.im6moudle.extensionMoudle.IM6AgencyPlugin;
import cn.v6.im6moudle.extensionMoudle.IM6EmptyPlugin;
import cn.v6.im6moudle.extensionMoudle.IM6GamePlugin;
import cn.v6.im6moudle.extensionMoudle.IM6LongZhuPlugin;
import cn.v6.im6moudle.extensionMoudle.IM6RedbagPlugin;
import cn.v6.im6moudle.extensionMoudle.IMCallPlugin;
import cn.v6.im6moudle.extensionMoudle.IMVideoCallPlugin;
import cn.v6.im6moudle.fragment.SayHelloFragment;
import cn.v6.im6moudle.fragment.StatefulFullScreenFragmentDialog;
import cn.v6.im6moudle.fragment.V6ConversationFragment;
import cn.v6.im6moudle.listener.AbsListViewScrollDetector;
import cn.v6.im6moudle.listener.IMDataListener;
import cn.v6.im6moudle.listener.OnExtensionListener;
import cn.v6.im6moudle.listener.OperateListener;
import cn.v6.im6moudle.manager.GroupInfoRouterManager;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.manger.GroupInfoManger;
import cn.v6.im6moudle.message.MessageTargetId;
import cn.v6.im6moudle.popupwindow.IMTopAddFriendPopupWindow;
import cn.v6.im6moudle.presenter.IM6GroupConversationPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupConversationIView;
import cn.v6.im6moudle.request.ApplyPrivateRoomRequest;
import cn.v6.im6moudle.request.GetUserInfoForImRequest;
import cn.v6.im6moudle.request.IM6GameLongZhuRequest;
import cn.v6.im6moudle.request.IMGroupGetInfoRequest;
import cn.v6.im6moudle.request.SayHelloRequest;
import com.common.base.util.Rx2HelperUtils;
import cn.v6.im6moudle.utils.StringUtils;
import cn.v6.im6moudle.view.IMGroupConversationMenu;
import cn.v6.im6moudle.viewmodel.IMAssistantInitViewModel;
import cn.v6.im6moudle.viewmodel.IMChatPayViewModel;
import cn.v6.im6moudle.viewmodel.IMTopChatViewModel;
import cn.v6.infocard.util.UserInfoDialogBridging;
import cn.v6.sixroom.video.special.play.PlayTaskHandle;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.CouplingBean;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.IMPrivateInitBean;
import cn.v6.garnetro.v6library.bean.LoveChat;
import cn.v6.garnetro.v6library.bean.LoveOnRoom;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.OnRoomBean;
import cn.v6.garnetro.v6library.bean.ProxyInfo;
import cn.v6.garnetro.v6library.bean.RoomIdEffect;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.dialogfragment.OpenNoticeDialogFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.IM6PageToGroupInfoEvent;
import cn.v6.garnetro.v6library.event.IMInRoomClearUnreadCountEvent;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.event.RongExtensionExpandEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.request.IMPrivateInitRequest;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NotificationUtils;
import cn.v6.garnetro.v6library.utils.OpenNoticeConfigKV;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.StyleUtil;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;
import cn.v6.garnetro.v6library.v6router.service.CommonWebViewService;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.GiftIconView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;
import com.jakewharton.rxbinding3.view.RxView;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.event.ResetRoomInfoDataEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imkit.event.OpenRoomEvent;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : v6的私信群聊页
 * </pre>
 */
public class ConversationActivity extends BaseFragmentActivity
        implements SayHelloFragment.SayHelloFragmentCallback, IM6GroupConversationIView, OnExtensionListener, V6ConversationFragment.OnPluginClickListener, IMDataListener {

    public static final String USER_INFO = "user_info";
    public V6ConversationFragment conversationFragment;
    public UserInfoDialogBridging userInfoDialog;// 用户资料卡片
    /**
     * 会话目标 id，私聊为用户 id，群聊为群 id
     */
    public String targetId = "";
    public String targetAlias;// 对方昵称
    public EditText inputEditText;
    public String nickName = "";
    public Conversation.ConversationType conversationType;
    public InputMethodManager inputMethodManager;
    public ImageView emoticonToggle;
    public ConversationBottomDialog bottomDialog;
    /**
     * Screen Y of the input box, measured once after the first layout by cacheInputTop; focusInput
     * compares the current Y against it to tell whether the soft keyboard has already pushed the
     * input upward.
     */
    public int inputTop;
    public SayHelloFragment sayHelloFragment;
    public EventObserver eventObserver;
    /**
     * Set only when the user starts a touch scroll, so onScrollUp closes the group menu for real
     * user scrolling and not for list movement made by code; a group announcement change resets it
     * before reloading.
     */
    public boolean listScrolled;

    public boolean sayHelloSent = false;//是否已经打过招呼
    /**
     * Copied from the private init reply and written unchanged into every outgoing message's extra
     * JSON under the key showAvatar.
     */
    public int showAvatar;


    public TextView userNameText;

    public TextView groupTitleText;
    public TextView groupMemberText;

    public FrameLayout dangerRemindBg;
    public TextView dangerRemindText;

    public ConstraintLayout moneyWarehouseLayout;
    public TextView moneyBalanceText;
    public ImageView intimacyLevelIcon;
    public TextView intimacyLevelText;
    public ImageView findMasterIcon; //一键多找主播按钮
    public TextView groupCpText;// 亲密朋友入口

    public ImageView welfareOpenIcon;
    public TextView welfareOpenTime;
    public FrameLayout gameContainer;
    public GiftIconView giftIcon;
    public V6ImageView agencyOpenIcon;
    public TextView imAddFriendText;//加好友icon
    public int loveYouNum = 0;
    public int vLoveIsAnchor = 0;
    public String byLoveYouUrl;
    /**
     * Also read by the welfare icon click and by startWelfareCountdown, which shows the countdown
     * only when this is neither empty nor "0".
     */
    public String welfareGameId = "0"; //群福利的游戏 ID，没有时为 "0"

    public String groupCreatorUid = ""; //群主的id
    public String roomUid = "";
    public String titleText = "";// 系统会话标题
    /**
     * Nonzero when private init reports proxy info; 1 and 2 each pick their own badge image, any
     * other nonzero value picks a third, and zero hides both the agency icon and the agency
     * plugin.
     */
    public int agencyType = 0;
    public int agencyUid;
    public String videoUid; // 视频情缘的用户id
    public String videoRid;// 视频情缘的房间id

    public GroupInfoRouterManager groupRouter;

    /**
     * Collects every game passed through loadGameIcons in arrival order; onPluginClick indexes it
     * by plugin position minus four, and it is handed to the group info page and the router.
     */
    public ArrayList<GroupInitBean.Game> gameList = new ArrayList<>();
    /**
     * Maps a game's picture url to the game; processGame uses it to drop games already seen, and
     * loadGameIcons uses it to match a loaded image Uri back to its game.
     */
    public HashMap<String, GroupInitBean.Game> gameMap = new HashMap<>();
    public IM6GroupConversationPresenter presenter;
    /**
     * Latest live-room data from private init; every emission on tickSubject re-runs
     * showLoveOnRoom with it.
     */
    public LoveOnRoom loveOnRoom = null;
    /**
     * A status of "3" switches the title bar to the CP layout and makes intimacy-level events
     * leave the rank hidden.
     */
    public CouplingBean coupling = null;
    public LoveChat loveChat;
    public GroupInitBean groupInitBean;
    public OnRoomBean onRoomBean;
    //群组工具条
    public IMGroupConversationMenu groupConversationMenu;
    /**
     * Last game passed to showGame; the game entry view reopens this one.
     */
    public GroupInitBean.Game currentGame;

    /**
     * Recreated on each private-chat onResume; emitting any value re-evaluates the live-room
     * banner, which applyTitleBean and the private init reply both do.
     */
    public PublishSubject<Integer> tickSubject;
    public Disposable tickDisposable;
    /**
     * Set by applyRankBackground when the server allows the rank; showIntimacyRank shows nothing
     * until it is true.
     */
    public boolean friendRankShown; // 亲密度排行是否显示
    public TextView toRoomText;
    public View intimacyContainer;// 亲密度容器

    public ImageView groupBackIcon;
    public ImageView groupMoreIcon;
    public View gameEntryView;
    public V6ImageView gameIcon;
    public TextView gameNameText;
    public TextView groupSignText;

    public Group gameGroup;// 游戏banner占位

    public View groupContainer;
    public View groupAnchorLivingLogo;
    public View groupSignView;

    public V6ImageView userSpic;
    public TextView userAliasText;

    public TextView liveStateText;

    public RelativeLayout imToRoomView;

    public String groupId;
    public String groupName;
    public String groupPic;
    public String groupUtype;

    /**
     * Background thread running the welfare countdown; while it is non-null startCountdown does
     * nothing, so a new countdown needs releaseCountdown or the countdown's own end to clear it
     * first.
     */
    public HandlerThread countdownThread;
    public Handler countdownHandler;

    public boolean voiceBlocked;

    /**
     * Plugins queued for the input extension; they reach the conversation fragment only in
     * loadGameIcons' onComplete, once the game icons have loaded.
     */
    public List<IPluginModule> pluginModules = new ArrayList<>();
    //用户界面前台
    public boolean resumed;

    public TextView openCloseMenuTips;

    public boolean pluginsInitialized = false;//为了防止多次添加同一插件
    /**
     * Tracks whether the input extension panel is open; while true the gift and agency icons stay
     * hidden.
     */
    public boolean extensionVisible;

    public View openCloseMenuBtn;
    public View menuArrow;

    public IMTopAddFriendPopupWindow topAddFriendPopup;
    public View addFriendAnchor;

    public IMPlayBeFriendMp4Handle playMp4Handle;
    public IMPlayBeFriendMp4HandleProvider playMp4Provider;
    /**
     * Set once plugins have been pushed to the fragment for a private chat; later loadGameIcons
     * completions return early, and requestPrivateInitInfo stops calling buildPlugins.
     */
    public boolean privatePluginsLoaded = false;

    /**
     * Group counterpart of privatePluginsLoaded; initGroupPlugins and loadGameIcons' completion
     * both return early once it is set.
     */
    public boolean pluginsLoaded = false;
    /**
     * Current pin state; the pin menu action asks the server for the opposite value, and this flag
     * flips only when onTopChatResult sees flag "001".
     */
    public boolean topChat;
    public V6ImageView cpLevelIcon; //cp等级标签
    public V6ImageView livingIcon;
    public RoomIdEffect roomIdEffect;
    public IMChatPayViewModel chatPayViewModel;
    public IMPrivateInitBean privateInitBean;// 私聊初始化数据
    public CommonWebViewService commonWebViewService;
    public boolean sayHelloOpen;
    public ConversationTitleBean titleBean;
    public ContactOperatorDialog contactDialog;
    public ConversationBottomDialog.ConversationDialogClickListener dialogClickListener;
    public GiftBoxDialogService giftBoxService;
    public StatefulFullScreenFragmentDialog giftBoxDialog;
    /**
     * Set from the private init reply before applyRankBackground runs, because showIntimacyRank
     * reads it through isPrivateFriend; showAddFriendTip also checks it so a new friend gets no
     * tip.
     */
    public boolean isFriend = false;
    public IMTopChatViewModel topChatViewModel;
    /**
     * Makes openGame show the default game only on this page's first group init; later inits only
     * close the menu.
     */
    public boolean gameOpened = false;
    /**
     * Activity that last installed the send listener on the RongIM singleton; it is static so
     * that, with two conversation pages alive, only the current owner clears the listener in
     * onDestroy.
     */
    private static ConversationActivity sendListenerOwner;


    /**
     * Hides both add-friend entries at once, then reloads private init so isFriend, intimacy and
     * the add-friend tip follow the new relationship.
     */
    private void onAddFriendSuccess(IMAddFriendSuccessEvent event) throws Exception {
        imAddFriendText.setVisibility(View.GONE);
        getBottomDialog().setAddFriendVisibility(View.GONE);
        requestPrivateInitInfo(targetId);
    }

    /**
     * A CP change alters coupling, intimacy and the title layout, so the whole private init is
     * reloaded rather than patched field by field.
     */
    private void onCpRelationChanged(IMCPRelationChangedEvent event) throws Exception {
        requestPrivateInitInfo(targetId);
    }

    private void onRefreshImInit(RefreshImInitEvent event) throws Exception {
        requestPrivateInitInfo(targetId);
    }

    /**
     * A single sign result opens CPSignDialog and two or more open CPSignDialogV2; a null event or
     * an empty list shows nothing.
     */
    private void onCpSignSuccess(CPSignSuccessEvent event) throws Exception {
        if (event != null) {
            List<SignResultBean> list = event.getList();
            if (list != null && list.size() != 0) {//存在数据则直接弹窗
                Bundle bundle = new Bundle();
                // The list goes into the Bundle as a Serializable under key "list", so the
                // concrete list object must be serializable.
                bundle.putSerializable("list", (Serializable) list);
                if (list.size() == 1) {
                    CPSignDialog dialog = new CPSignDialog();
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "CPSignDialog");
                } else {
                    CPSignDialogV2 dialog = new CPSignDialogV2();
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "CPSignDialogV2");
                }
            }
        }
    }


    /**
     * Updates for other conversations' targets are ignored; a match rebuilds the title from the
     * event's user bean.
     */
    private void onUserTitleUpdate(UpdateUserTitleInfo event) throws Exception {
        if (event.getTargetId().equals(targetId)) {
            applyTitleBean(new ConversationTitleBean(event.getUserBean())); //更新昵称和头像
        }
    }

    /**
     * 只处理本页面发出的打开房间事件
     */
    private void onOpenRoom(OpenRoomEvent event) throws Exception {
        // The event carries the hashCode of the context that raised it; comparing it with this
        // activity's hashCode lets only that page react when several conversation pages are alive,
        // and true marks the room entry as coming from a shake message.
        LogUtils.i("chat_open", "hashCode:" + event.getContextHashcode());
        int i = hashCode();
        LogUtils.i("chat_open", "current hashCode:" + i);
        if (i == event.getContextHashcode()) {
            gotoRoomOrProfile(true);
        }
    }

    private void onFocusInput(FocusIMInputEvent event) throws Exception {
        focusInput();
    }

    private void onJavascriptEvent(JavascriptEvent baseEvent) throws Exception {
        LogUtils.d("BaseRoomFragment",
                "registerRxEvent-baseEvent--accept---" + baseEvent.toString());
        // Only the profile-card method is handled; any other JavaScript event passes through with
        // no effect.
        if (TextUtils.equals(baseEvent.getMethod(), "method_open_profile_card")) {//Im资料卡
            try {
                // Parameters must be a JSON object string, and a parse failure is caught below so
                // the event is dropped. A missing or empty type, or type "im", opens the IM card;
                // any other type only shows a toast.
                JSONObject jsonObject = new JSONObject(baseEvent.getParameters());
                String showUid = JsonParseUtils.getString(new JSONObject(baseEvent.getParameters()), "uid");
                String type = null;
                if (jsonObject.has("type"))
                    type = JsonParseUtils.getString(new JSONObject(baseEvent.getParameters()), "type");
                // Accounts flagged by IdPropertyUtil get a toast instead of a profile card.
                if (IdPropertyUtil.isNotClickableWithShowWealth(showUid)) {
                    ToastUtils.showToast(getString(R.string.special_identify_cannot_check_info));
                    return;
                }
                if (TextUtils.isEmpty(type) || TextUtils.equals(type, "im")) {
                    showImUserInfoDialog(showUid);
                } else {
                    ToastUtils.showToast("不支持打开房间资料卡，请使用IM资料卡！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDarkFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.conversation);

        // Installed before the Intent check so this page owns the RongIM send listener from the
        // start; onResume installs it again after another page has taken it.
        registerSendListener();

        Intent intent = getIntent();
        // The conversation target comes entirely from the data Uri, so without one there is
        // nothing to show.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }
        // The router must exist before registerEvents, because group mute events write their state
        // into it.
        groupRouter = new GroupInfoRouterManager();
        registerEvents();
        // Looked up before initView, which sets this fragment's extension and message-time
        // visibility.
        conversationFragment = (V6ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        if (getIntent().getData() != null) {
            targetId = getIntent().getData().getQueryParameter("targetId");
        }
        if (getIntent().getData() != null) {
            roomUid = getIntent().getData().getQueryParameter("roomUid");
        }
        if (getIntent().getData() != null) {
            titleText = getIntent().getData().getQueryParameter("title");
        }
        // The last path segment names the conversation type and is upper-cased with Locale.US, so
        // "private" maps to PRIVATE on any device locale; a segment that names no ConversationType
        // makes valueOf throw IllegalArgumentException.
        if (intent.getData().getLastPathSegment() != null) {
            conversationType = Conversation.ConversationType
                    .valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        }

        // initView reads conversationType and targetId to choose the private or group layout, so
        // both must be set first; initListener then binds clicks on the views initView looked up.
        initView();
        initListener();

        if(isStranger()){
            //陌生人私信隐藏置顶
            getBottomDialog().hideTopChatText();
        }

        // Skipped for the fixed-id accounts, which have no user profile to cache.
        if (Conversation.ConversationType.PRIVATE.equals(conversationType) && !isSpecialAccount() && !isMatchCenterAccount() && !isLiuLiuAssistantMessage()) {
            RongYunManager.getInstance().setUserBeanByUid(targetId);
        }

        if (presenter == null) {
            presenter = new IM6GroupConversationPresenter(this);
        }

        initViewModel();

        // Group name, picture and member count come from this request; the group init data itself
        // loads in onResume.
        if (Conversation.ConversationType.GROUP.equals(conversationType)) {
            requestGroupInfo(targetId);
        }
        loadUnreadCount();
        loadAssistantMenu();
        registerInputEvents();
        initChatPayObserver();


        // The notification permission guide appears only in private chats, only when its stored
        // config allows it and notifications are off, and never in the half-screen subclass.
        if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
            // 通知栏权限引导弹框
            if (OpenNoticeConfigKV.INSTANCE.canImSHow()
                    && NotificationUtils.isNotificationDisable(this)
                    && !(this instanceof HalfConversationActivity))
                OpenNoticeDialogFragment.Companion.newIMInstance().show(getSupportFragmentManager(), "OpenNoticeDialogFragment");
        }

    }

    /**
     * Pinning exists only for real private chats, so topChatViewModel stays null otherwise; the
     * pin click and the 407 send-error branch both check for that null.
     */
    public final void initViewModel() {
        if (!isPrivateChat()) {
            return;
        }
        topChatViewModel = new ViewModelProvider(this).get(IMTopChatViewModel.class);
        topChatViewModel.liveData.observe(this, this::onTopChatResult);
        topChatViewModel.tipData.observe(this, ConversationActivity::showToastIfNotEmpty);
    }

    /**
     * A reply with no content is ignored. Flag "001" marks the pin change as applied, so the local
     * state flips and the menu text refreshes; the content is toasted whatever the flag.
     */
    private void onTopChatResult(HttpContentBean httpContentBean) {
        if (!TextUtils.isEmpty((CharSequence) httpContentBean.getContent())) {
            if (!TextUtils.isEmpty(httpContentBean.getFlag())) {
                if (httpContentBean.getFlag().equals("001")) {
                    topChat = !topChat;
                    refreshTopChatText();
                }
            }
            ToastUtils.showToast((String) httpContentBean.getContent());
        }
    }

    public static void showToastIfNotEmpty(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.showToast(tip);
        }
    }

    /**
     * Passes the list position and envelope id to the fragment so it redraws only that
     * red-envelope item.
     */
    private void onRedEnvelopeInfo(IM6RedEnvelopeInfoEvent event) throws Exception {
        int position = event.getPosition();
        String id = event.getId();
        conversationFragment.updateRedbagViewByPosition(position, id);
    }

    /**
     * Group plugin order is red envelope (when enabled), then long zhu, then padding from
     * fillEmptyPlugins; with showRedbag false the list becomes long zhu plus two empty plugins.
     */
    public final void initGroupPlugins(boolean showRedbag) {
        if (pluginsLoaded) {
            return;
        }
        pluginModules.clear();
        addRedbagPlugin(showRedbag);
        pluginModules.add(new IM6LongZhuPlugin());
        fillEmptyPlugins();
    }

    public final void addRedbagPlugin(boolean showRedbag) {
        if (showRedbag) {
            pluginModules.add(new IM6RedbagPlugin());
        }
    }

    /**
     * 组装私聊插件，返回是否已添加隆主插件
     */
    public final boolean buildPlugins(IMPrivateInitBean body) {
        pluginModules.clear();

        // getImConch() of 1 enables the red envelope plugin, which always goes first in the
        // private list.
        boolean showRedbag = body.getImConch() == 1;
        if (showRedbag) {
            pluginModules.add(new IM6RedbagPlugin());
        }

        boolean isLongZhuAdded = false;

        // Agency, voice call, video call and long zhu plugins are decided only on the first call;
        // the flag is set at the end of this block.
        if (!pluginsInitialized) {
            // 添加经纪人
            ProxyInfo proxy = body.getProxy();
            if (proxy != null) {
                agencyType = proxy.isProxy();
            }
            // Records on MessageTargetId whether this target is a proxy; notifyInRoomUnreadCleared
            // later checks that record.
            MessageTargetId.setTargetIdProxy(targetId, agencyType != 0);
            if (agencyType != 0) {
                pluginModules.add(new IM6AgencyPlugin(agencyType));
            }

            boolean showVoice = body.isShowVoice() == 1;
            if (showVoice) {
                // isGuard() of 1 is passed to both call plugins.
                pluginModules.add(new IMCallPlugin(body.isGuard() == 1));
            }
            boolean showVideo = body.isShowVideo() == 1;
            if (showVideo) {
                pluginModules.add(new IMVideoCallPlugin(body.isGuard() == 1));
                // With video shown, long zhu waits whenever the red envelope is shown, since
                // showVoice is passed as true here. Example: red envelope 1, voice 0, video 1
                // queues red envelope and video call, and loadGameIcons appends long zhu after the
                // games.
                isLongZhuAdded = addLongZhuPluginIfNeeded(showRedbag, true);
            } else {
                isLongZhuAdded = addLongZhuPluginIfNeeded(showRedbag, showVoice);
            }

            // With no agency, red envelope, voice or video plugin, a single empty plugin is
            // queued.
            if (agencyType == 0 && !showRedbag && !showVoice && !showVideo) {
                pluginModules.add(new IM6EmptyPlugin());
            }
            pluginsInitialized = true;
        }

        // False tells loadGameIcons to append long zhu after the game plugins in a private chat.
        return isLongZhuAdded;
    }

    /**
     * Adds long zhu now unless both flags are true, and returns whether it did. Example: (true,
     * true) adds nothing and returns false; (true, false) or (false, true) adds it and returns
     * true.
     */
    public final boolean addLongZhuPluginIfNeeded(boolean showRedbag, boolean showVoice) {
        boolean isLongZhuAdded = true;
        if (!(showRedbag && showVoice)) {
            pluginModules.add(new IM6LongZhuPlugin());
        } else {
            isLongZhuAdded = false;
        }
        return isLongZhuAdded;
    }

    /**
     * 记录群聊天室总进入次数
     */
    public final void recordGroupEnterCount() {
        // 获取今天的群聊天室进入次数，再加一
        int count = (Integer) LocalKVDataStore.get(0, LocalKVDataStore.getEnterGroupChatCountTodayKey(), Integer.valueOf(0)) + 1;
        // The count sits under a per-day key with a default of 0, so the first entry of a day
        // stores 1 and a third entry stores 3.
        LocalKVDataStore.put(LocalKVDataStore.getEnterGroupChatCountTodayKey(), Integer.valueOf(count));
    }

    /**
     * The observer is created once per activity and attached for ten event classes;
     * unregisterEvents detaches the same ten, so a class added here must be added there as well.
     */
    public final void registerEvents() {
        // 本地事件订阅
        if (eventObserver == null)
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object eventObject, String msg) {
                    // IM本地黑名单更新，关闭页面
                    if (eventObject instanceof BlacklistEvent) {
                        // A blacklist update closes the page for every conversation type;
                        // everything below applies only to group chats.
                        finish();
                    }

                    if (Conversation.ConversationType.GROUP.equals(conversationType)) {

                        // 群资料变更消息
                        boolean isChange = eventObject instanceof GroupInfoEvent;
                        // A GroupInfoEvent with msg "0", or any member or notice event, reloads
                        // group info; a GroupInfoEvent with msg "1" or "2" closes the page
                        // instead.
                        if ((isChange && "0".equals(msg)) || eventObject instanceof GroupMemberEvent
                                || eventObject instanceof GroupNoticeEvent) {
                            requestGroupInfo(targetId);
                        }
                        if (isChange && ("1".equals(msg) || "2".equals(msg))) {
                            finish();
                        }

                        // msg picks the welfare action: a click claims through the presenter, an
                        // open records the game id, and a prize shows the win or no-win dialog;
                        // open and prize ignore beans whose gid is another group.
                        if (eventObject instanceof GroupWelfareEvent) {
                            GroupWelfareEvent event = (GroupWelfareEvent) eventObject;
                            if ("welfare_message_click".equals(msg)) {
                                // 去领取福利消息
                                presenter.toClickMessage(event.getGameId());
                            } else if ("welfare_message_open".equals(msg)) {
                                GroupWelfarePrizeBean bean = event.getBean();
                                if (bean != null && targetId.equals(bean.getGid())) {
                                    welfareGameId = bean.getGameId();
                                }
                            } else if ("welfare_message_prize".equals(msg)) {
                                GroupWelfarePrizeBean bean = event.getBean();
                                if (bean != null && targetId.equals(bean.getGid())) {
                                    showWelfarePrizeDialog(bean);
                                }
                            }
                        }

                        if (eventObject instanceof GroupMuteEvent) {
                            GroupMuteStatusBean bean = ((GroupMuteEvent) eventObject).getBean();
                            // A group-wide mute updates the init bean and the router, which the
                            // group info page reads; a per-user mute updates only the bean. Both
                            // then re-gray the input, and both are ignored until group init data
                            // has arrived.
                            if ("mute_group".equals(msg) && bean != null && isGroupTargetId(bean.getGid())) {
                                if (groupInitBean != null) {
                                    groupInitBean.setForbiddenState(bean.getState());
                                    if (groupRouter != null) {
                                        groupRouter.setForbiddenState(bean.getState());
                                    }
                                    refreshGroupMenuState();
                                }
                            } else if ("mute_user".equals(msg) && bean != null && isGroupTargetId(bean.getGid())) {
                                if (groupInitBean != null) {
                                    groupInitBean.setUserForbiddenState(bean.getState());
                                    refreshGroupMenuState();
                                }
                            }
                        }

                        if (eventObject instanceof GroupLiveRemindEvent) {
                            GroupLiveRemindBean bean = ((GroupLiveRemindEvent) eventObject).getBean();
                            if (bean != null) {
                                // A state of "1" is passed as living; setFansGroupEntry also
                                // requires the group to be a fans group before showing the logo.
                                setFansGroupEntry(bean.getState().equals("1"));
                            }
                        }

                        if (eventObject instanceof GroupSendWelfareEvent) {
                            // Opens the welfare page for this group, the same page as menu type 4.
                            ARouter.getInstance().build("/im6/im_6_group_welfare_activity").withString("key_group_gid", targetId).navigation(mActivity);
                        }

                        // 管理员权限添加删除
                        if (eventObject instanceof GroupAdminOperaEvent) {
                            GroupAdminOperaBean bean = ((GroupAdminOperaEvent) eventObject).getBean();
                            if (bean != null && isGroupTargetId(bean.getGid())) {
                                if (groupInitBean != null) {
                                    // Adding an admin sets utype "2", which isAdmin accepts;
                                    // removing sets "3", which it rejects, so
                                    // refreshGroupMenuState may gray the input again in a muted
                                    // group.
                                    if ("addadmin".equals(bean.getAct())) {
                                        groupUtype = "2";
                                    } else if ("deladmin".equals(bean.getAct())) {
                                        groupUtype = "3";
                                    }
                                    refreshGroupMenuState();
                                }
                            }
                        }
                        // 群公告变更
                        if (eventObject instanceof GroupAnnouncementEvent) {
                            if (presenter != null) {
                                // listScrolled is reset so a scroll from before the change does
                                // not close the reloaded menu.
                                listScrolled = false;
                                presenter.getGroupInitData(targetId);
                            }
                        }
                    }
                }
            };

        // 订阅事件变更 👉 黑名单
        EventManager.getDefault().attach(eventObserver, BlacklistEvent.class);

        // 订阅事件变更 👉 群组内容变更
        EventManager.getDefault().attach(eventObserver, GroupInfoEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupNoticeEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupMemberEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupWelfareEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupMuteEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupLiveRemindEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupSendWelfareEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupAdminOperaEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupAnnouncementEvent.class);

        // 全局事件
        registerRxEvents();
    }

    public final void unregisterEvents() {
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, BlacklistEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupInfoEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupNoticeEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupMemberEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupWelfareEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupMuteEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupLiveRemindEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupSendWelfareEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupAdminOperaEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupAnnouncementEvent.class);
    }

    /**
     * Each bus event class is bound to one handler through toObservable; focus and JavaScript
     * events are bound separately in registerInputEvents.
     */
    public final void registerRxEvents() {
        toObservable(ShareHomePageToImEvent.class, this::onShareHomePage);
        toObservable(ShareLiveRoomToImEvent.class, this::onShareLiveRoom);
        toObservable(ClickPrivateRoomInvitationEvent.class, this::onClickPrivateRoomInvitation);
        toObservable(ShareMiniVideoToImEvent.class, ConversationActivity::onShareMiniVideo);
        toObservable(IM6LoveYouEvent.class, this::onLoveYou);
        toObservable(IM6LongZhuEvent.class, this::onLongZhu);
        toObservable(IM6ChangeAnchorInfoEvent.class, this::onChangeAnchorInfo);
        toObservable(IM6ConvertFansGroupSuccessEvent.class, this::onConvertFansGroupSuccess);
        toObservable(IM6PageToGroupInfoEvent.class, this::onPageToGroupInfo);
        toObservable(SendGiftEvent.class, ConversationActivity::onSendGift);
        toObservable(OpenGroupAnnouncementEvent.class, this::onOpenAnnouncement);
        toObservable(RongExtensionExpandEvent.class, this::onExtensionExpand);
        toObservable(IM6GiftboxEvent.class, this::onGiftBox);
        toObservable(IM6AgencyEvent.class, this::onAgency);
        toObservable(IM6RedbagEvent.class, this::onRedbag);
        toObservable(IM6RedEnvelopeInfoEvent.class, this::onRedEnvelopeInfo);
        toObservable(PrivateChatIntimacyLevelEvent.class, this::onIntimacyLevel);
        toObservable(IMConvertH5Event.class, this::onConvertH5);
        toObservable(IMAddFriendSuccessEvent.class, this::onAddFriendSuccess);
        toObservable(IMCPRelationChangedEvent.class, this::onCpRelationChanged);
        toObservable(RefreshImInitEvent.class, this::onRefreshImInit);
        toObservable(CPSignSuccessEvent.class, this::onCpSignSuccess);
        toObservable(UpdateUserTitleInfo.class, this::onUserTitleUpdate);
        toObservable(OpenRoomEvent.class, this::onOpenRoom);
    }

    private void onShareHomePage(ShareHomePageToImEvent event) throws Exception {
        IntentUtils.gotoPersonalActivity(mActivity, -1, event.getUid(), null, false, null);
    }

    private void onShareLiveRoom(ShareLiveRoomToImEvent event) throws Exception {
        LogUtils.d("ShareClickTrack",
                "----toObservable--" + event.getRid() + "---" + event.getUid() + Thread.currentThread().getName()
                        + "----" + AppInfoUtils.getCurrentProcessName());
        // Marks the next room entry as coming from an IM share, with a module name for private or
        // group chat, for statistics.
        String module = isPrivateChat() ? "private_share_room_msg" : "group_share_room_msg";
        StatiscProxy.setInRoomFromModule(StatisticValue.getInstance().getCurrentPage(), module);
        StatisticValue.getInstance().setFromIMShareRoom(true);
    }

    private void onClickPrivateRoomInvitation(ClickPrivateRoomInvitationEvent event) throws Exception {
        onPrivateRoomInvitation(event.isMale(), event.getUid());
    }

    public static void onShareMiniVideo(ShareMiniVideoToImEvent event) throws Exception {
        IntentUtils.goToPageByOpenInstall("4", event.getVid());
    }

    private void onLoveYou(IM6LoveYouEvent event) throws Exception {
        showLoveYouDialog();
    }

    private void onLongZhu(IM6LongZhuEvent event) throws Exception {
        requestLongZhu();
    }

    private void onChangeAnchorInfo(IM6ChangeAnchorInfoEvent event) throws Exception {
        groupInitBean.setAnchorGroupInfo(event.getmAchorGroupInfoBean());
    }

    private void onConvertFansGroupSuccess(IM6ConvertFansGroupSuccessEvent event) throws Exception {
        finish();
    }

    private void onPageToGroupInfo(IM6PageToGroupInfoEvent event) throws Exception {
        openGroupInfo();
    }

    public static void onSendGift(SendGiftEvent event) throws Exception {
        if (event.getGiftBean() != null && 333 != event.getType()) {
            event.getType();
        }
    }

    private void onAgency(IM6AgencyEvent event) throws Exception {
        // Only private chats open recharge from this event; openRecharge passes agencyUid along.
        if (isPrivateChat()) {
            openRecharge();
        }
    }

    private void onRedbag(IM6RedbagEvent event) throws Exception {
        // Requires the page to be in the foreground, so a paused conversation page does not open
        // an envelope screen too. A private chat passes the target as tuid with an empty gid; a
        // group passes it as gid with an empty tuid.
        if (resumed) {
            if (isPrivateChat()) {
                openRedEnvelope("", targetId);
            } else {
                openRedEnvelope(targetId, "");
            }
        }
    }

    private void onIntimacyLevel(PrivateChatIntimacyLevelEvent event) throws Exception {
        PrivateIntimacyLevelBean bean = event.getBean();
        // Ignored unless the event is for the current title's user, and ignored while a CP
        // relation (status "3") is active, because the CP layout hides the intimacy rank.
        if (bean != null && titleBean != null && TextUtils.equals(bean.getTuid(), titleBean.getUid())) {
            if (coupling == null || !"3".equals(coupling.getStatus())) {
                showIntimacyRank(bean.getFriendRank(), bean.getIconRank());
            }
        }
    }

    public void registerInputEvents() {
        toObservable(FocusIMInputEvent.class, event -> onFocusInput(event));
        toObservable(JavascriptEvent.class, event -> onJavascriptEvent(event));
    }

    /**
     * Rotation 180 with the expand label is the closed state; onOpenCloseMenuClick uses rotation 0
     * with the collapse label for the open state.
     */
    public void closeMenu() {
        //点击群组菜单关闭
        groupConversationMenu.close(groupInitBean);
        menuArrow.setRotation(180.0F);
        openCloseMenuTips.setText("展开菜单");
    }

    /**
     * 加载游戏图片，当图片下载完成，才能添加对应的plugin
     */
    public final void loadGameIcons(List<GroupInitBean.Game> games, boolean longZhuAdded) {
        // gameList grows before any image loads, so its order is the input order even though
        // plugins are added only as images arrive.
        gameList.addAll(games);
        // concatMap loads one image at a time in list order, so game plugins are appended in
        // gameList order, which onPluginClick depends on. Loading runs on io, results arrive on
        // the main thread, and the stream is disposed at ON_DESTROY.
        Observable.fromIterable(games)
                .concatMap(this::loadGameImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new DisposableObserver<V6ImageInfo>() {
                    @Override
                    public void onNext(V6ImageInfo v6ImageInfo) {
                        // The loader's Uri string is the lookup key, so it must equal the picurl
                        // string processGame stored.
                        GroupInitBean.Game game = gameMap.get(v6ImageInfo.uri.toString());
                        logGameAdded(v6ImageInfo.uri.toString());
                        if (game != null) {
                            game.setLocalPicUri(v6ImageInfo.path);
                            LogUtils.d("IM_game", "add name: " + game.getName() + " url: " + game.getUrl());
                            pluginModules.add(new IM6GamePlugin(game));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Only the first completion for each chat type pushes plugins to the
                        // fragment; later replies still extend gameList but add no plugins.
                        if (privatePluginsLoaded || pluginsLoaded) {
                            return;
                        }

                        // Long zhu held back by buildPlugins is appended here, after the games.
                        if (isPrivateChat() && !longZhuAdded) {
                            pluginModules.add(new IM6LongZhuPlugin());
                        }

                        for (int i = 0; i < pluginModules.size(); i++) {
                            conversationFragment.addPlugin(pluginModules.get(i));
                        }

                        if (isPrivateChat()) {
                            privatePluginsLoaded = true;

                        } else {
                            pluginsLoaded = true;
                        }
                    }
                });
    }

    /**
     * Resolves a game's picture url to a local file path; onNext stores that path on the game
     * before building its plugin.
     */
    private ObservableSource<V6ImageInfo> loadGameImage(GroupInitBean.Game game) throws Exception {
        return V6ImageLoader.getInstance().requestImageLocalPath(Uri.parse(game.getPicurl()),
                getHolderId());
    }

    /**
     * Logs the index of the first gameList entry whose picurl equals url; nothing else changes.
     */
    public final void logGameAdded(String url) {
        if (!TextUtils.isEmpty(url) && gameList.size() > 0) {
            for (int i = 0; i < gameList.size(); i++) {
                if (url.equals(gameList.get(i).getPicurl())) {
                    LogUtils.d("IM_game", "add index= " + i);
                    return;
                }
            }
        }
    }

    /**
     * Success needs no local action; server errors are toasted and transport errors are ignored.
     */
    public final void requestLongZhu() {
        new IM6GameLongZhuRequest().getLongZhu(targetId, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void error(Throwable throwable) {
            }
        }));
    }

    /**
     * Presenter transport errors go to the shared Retrofit error display, tagged with this class
     * name.
     */
    @Override
    public void error(Throwable e) {
        HandleErrorUtils.showSystemErrorByRetrofit(e, this, "ConversationActivity");
    }

    /**
     * 填充空的插件
     */
    public final void fillEmptyPlugins() {
        // Pads the plugin list to three entries. Example: two queued plugins get one empty plugin;
        // three or more get none, since emptyCount is then zero or negative.
        int emptyCount = 3 - pluginModules.size();
        if (emptyCount > 0) {
            for (int i = 0; i < emptyCount; i++) {
                pluginModules.add(new IM6EmptyPlugin());
            }
        }
    }

    private void onNearFriendClick(Unit unit) throws Exception {
        openNearFriendH5("2");
    }

    private void onBackClick(View view) {
        Tracker.onClick(view);
        finish();
    }

    private void onCloseGameClick(Unit unit) throws Exception {
        // While a game is visible, leaving asks for confirmation first, and the dialog's callback
        // finishes the page.
        if (gameGroup != null && gameGroup.getVisibility() == View.VISIBLE) {
            new GameQuitConfirmDialog(mActivity, this::onBackClick).show();
            return;
        }
        finish();
    }

    private void onGroupInfoClick(Unit unit) throws Exception {
        if (groupRouter != null)
            groupRouter.navigationToGroupInfo(this);
    }

    private void onVideoLoveClick(Unit unit) throws Exception {
        // Both ids are set only by showLoveOnRoom, so until a qualifying live room has been shown
        // the button only toasts.
        if (TextUtils.isEmpty(videoUid) || TextUtils.isEmpty(videoRid)) {
            ToastUtils.showToast("获取数据失败，请稍后再试");
            return;
        }
        // 跳转到视频情缘
        IntentUtils.startVideoLoveActivity(videoRid, videoUid, false, false);
    }

    /**
     * 一键多找主播
     */
    private void onFindMasterClick(Unit unit) throws Exception {
        showMultiFindMasterDialog();
    }

    private void onMoneyClick(Unit unit) throws Exception {
        showYibanMakeMoneyRule();
    }

    private void onAddFriendClick(Unit unit) throws Exception {
        UserRelationshipManager.getInstance().addNewFriend(this, targetId);
        reportFriendRequest(targetId);
    }

    /**
     * 缓存inputTop
     */
    private void cacheInputTop() {
        inputTop = getViewScreenY(inputEditText);
    }

    /**
     * Hides the keyboard on press but returns false, so the touch still reaches the toggle's own
     * handling.
     */
    private boolean onEmoticonTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return false;
    }

    private void onBackButtonClick(Unit unit) throws Exception {
        finish();
    }

    /**
     * Created on first use and then reused, so visibility and text setters called before it is
     * shown apply to the same instance.
     */
    public final ConversationBottomDialog getBottomDialog() {
        if (null == bottomDialog) {
            bottomDialog = new ConversationBottomDialog(this, dialogClickListener);
        }
        return bottomDialog;
    }

    private void onMoreClick(Unit unit) throws Exception {
        getBottomDialog().setCanceledOnTouchOutside(true);
        if (!getBottomDialog().isShowing()) {
            getBottomDialog().show();
        }
    }

    private void onWelfareOpenClick(Unit unit) throws Exception {
        if (!TextUtils.isEmpty(welfareGameId)) {
            presenter.toClickMessage(welfareGameId);
        }
    }

    public final void initListener() {
        dialogClickListener = new ConversationBottomDialog.ConversationDialogClickListener() {

            @Override
            public void topChat() {//置顶
                if (topChatViewModel != null) {
                    // Requests the opposite of the current state; topChat itself flips only when
                    // onTopChatResult sees success.
                    topChatViewModel.topChat(!topChat, targetId);
                }
            }

            @Override
            public void userInfo() {//资料卡
                IntentUtils.gotoPersonalActivity(ConversationActivity.this.mActivity, -1, targetId, null, false, null);
            }

            @Override
            public void addFriend() {//加好友
                setAddFriendVisibility(View.GONE);
                UserRelationshipManager.getInstance().addNewFriend(ConversationActivity.this, targetId);
                reportFriendRequest(targetId);
            }

            @Override
            public void voiceBlock() {//语音屏蔽
                // Requests the opposite mute state; on success the flag flips and the menu text
                // refreshes, and the server message is toasted either way.
                UserRelationshipManager.getInstance().voiceBlock(targetId, !voiceBlocked, new OperateListener() {
                    @Override
                    public void result(boolean result, String msg) {
                        if (result) {
                            voiceBlocked = !voiceBlocked;
                            refreshBlockText();
                        }
                        ToastUtils.showToast(msg);
                    }
                });
            }

            @Override
            public void inviteJoinGroup() {//邀请好友进群
                if (null != titleBean) {
                    ARouter.getInstance().build("/im6/im_my_group_list_activity")
                            .withInt("key_my_group_list", 1)
                            .withSerializable("key_invite_or_share_user_info", titleBean)
                            .navigation(ConversationActivity.this);
                }
            }

            @Override
            public void blackUser() {//拉黑
                if (null != titleBean) {
                    ContactBean.ContactUserBean userBean = titleBean.toContactUserBean();
                    if (null != userBean) {
                        // The black-list dialog is built with the first title bean and reused
                        // afterwards.
                        if (null == contactDialog) {
                            contactDialog = new ContactOperatorDialog(userBean, ConversationActivity.this, ContactOperatorDialog.Action.BLACK);
                        }
                        contactDialog.show();
                    }
                }
            }

            @Override
            public void report() {//举报
                IntentUtils.openReportActivity(ConversationActivity.this, targetId);
            }

            @Override
            public void clearInfo() {//清除消息记录
                // Dismisses the menu, then clears server history up to now, the local messages and
                // the conversation entry; none of the three calls passes a callback.
                disMissDialog();
                RongIMClient.getInstance().cleanRemoteHistoryMessages(ConversationActivity.this.conversationType,
                        ConversationActivity.this.targetId, System.currentTimeMillis(), null);
                RongIM.getInstance().clearMessages(ConversationActivity.this.conversationType,
                        ConversationActivity.this.targetId, null);
                RongIM.getInstance().removeConversation(ConversationActivity.this.conversationType,
                        ConversationActivity.this.targetId, null);
            }

            @Override
            public void disMissDialog() {
                if (null != bottomDialog && bottomDialog.isShowing() && !isFinishing()) {
                    bottomDialog.dismiss();
                }
            }
        };
        bindClick(groupBackIcon, this::onCloseGameClick);
        bindClick(groupMoreIcon, this::onGroupInfoClick);
        bindClick(toRoomText, this::onVideoLoveClick);
        bindClick(findMasterIcon, this::onFindMasterClick);
        // 滚动后关闭群组菜单
        conversationFragment.addOnScrollListener(new AbsListViewScrollDetector() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                LogUtils.d("ConversationFragment", "onScrollStateChanged : " + scrollState);
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    listScrolled = true;
                }
            }

            @Override
            public void onScrollUp() {
                // Closes an open menu only after a real touch scroll upward past the threshold of
                // 20, and keeps it open while a new party message is present.
                if (listScrolled && groupConversationMenu != null && groupConversationMenu.isShow()) {
                    //有最新聚会消息时不关闭菜单
                    if (groupInitBean != null) {
                        String newPartyMsg = groupInitBean.getNewPartyMsg();
                        if (!TextUtils.isEmpty(newPartyMsg)) {
                            return;
                        }
                    }

                    closeMenu();
                }

            }

            @Override
            public int getScrollThreshold() {
                return 20;
            }

            @Override
            public void onScrollDown() {
            }
        });
        bindClick(moneyWarehouseLayout, this::onMoneyClick);

        bindClick(imAddFriendText, this::onAddFriendClick);

        bindClick(groupCpText, this::onNearFriendClick);
    }

    //加载六六助手底部菜单数据
    public final void loadAssistantMenu() {
        if (isLiuLiuAssistantMessage()) {
            IMAssistantInitViewModel assistantInitViewModel = new ViewModelProvider(this).get(IMAssistantInitViewModel.class);
            assistantInitViewModel.liveData.observe(this, this::showAssistantPanel);
            assistantInitViewModel.getBottomMenuList();
        }
    }

    //显示六六助手底部面板
    private void showAssistantPanel(List list) {
        if (list != null && list.size() > 0) {
            conversationFragment.showAssistantBottomPanel(list);
        }
    }

    public final void openGroupAnnouncement() {
        // Precondition: groupInitBean is set, since utype is read from it; the group id comes from
        // setGroupInfo.
        ARouter.getInstance().build("/im6/im_group_announcement_activity").withString("key_group_utype", groupInitBean.getUtype())
                .withString("key_group_gid", groupId).navigation(mActivity);
    }

    public final void openGroupInfo() {
        // Opens group info only after group init data has arrived, passing mute state, admin type,
        // fans-group flags, the games and whether the login user created the group.
        if (groupInitBean != null) {
            ARouter.getInstance().build("/im6/im_6_group_info_activity").withString("key_group_gid", groupId)
                    .withString("key_group_creator_uid", groupCreatorUid).withString("key_group_mute", groupInitBean.getForbiddenState())
                    .withString("key_group_utype", groupUtype)
                    .withBoolean("key_group_gtype", groupInitBean.getAnchorGroupInfo().getIsFansGroup() == 1)
                    .withBoolean("key_group_user_count_200", groupInitBean.getShowAnchorGroupTips() == 1)
                    .withSerializable("key_fans_group_setting_info", groupInitBean.getAnchorGroupInfo())
                    .withParcelableArrayList("key_game_list", gameList).withParcelable("key_game", groupInitBean.getDefalutGame())
                    .withBoolean("key_group_is_creator", TextUtils.equals(UserInfoUtils.getLoginUID(), groupCreatorUid))
                    .navigation(this);
        }
    }

    /**
     * 绑定群信息
     */
    public final void setGroupInfo(GroupInfoBean bean) {
        groupId = bean.getGid();
        groupCreatorUid = bean.getUid();
        groupName = bean.getGName();
        groupPic = bean.getGPic();
        groupUtype = bean.getUtype();
        groupTitleText.setText(groupName);
        groupMemberText.setText(getString(R.string.group_chat_title, bean.getUserNum()));
        groupRouter.setpGroupInfoBean(bean);
    }

    /**
     * True only in a group chat whose target equals gid; an empty gid never matches.
     */
    public final boolean isGroupTargetId(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return false;
        }
        return Conversation.ConversationType.GROUP.equals(conversationType) && targetId.equals(gid);
    }

    private void onOpenAnnouncement(OpenGroupAnnouncementEvent event) throws Exception {
        openGroupAnnouncement();
    }

    private void onConvertH5(IMConvertH5Event event) throws Exception {
        if (!TextUtils.isEmpty(event.getUrl())) {
            IntentUtils.gotoEventWithTitle(mActivity, event.getUrl(), "");
        }
    }

    private void showAddFriendTip(Long tick) throws Exception {
        if (isFriend) return;
        if (topAddFriendPopup == null) {
            topAddFriendPopup = new IMTopAddFriendPopupWindow(this);
        }
        topAddFriendPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //测量弹窗宽度
        int w = topAddFriendPopup.getContentView().getMeasuredWidth();
        // The x offset aligns the popup's right edge 15 dp inside the screen edge for an anchor at
        // the left edge. Example: screen 1080 px, popup 300 px, 15 dp = 45 px gives an offset of
        // 735.
        int offset = DensityUtil.getScreenWidth() - w - DensityUtil.dip2px(15.0F);
        topAddFriendPopup.showAsDropDown(addFriendAnchor, offset, 0);
        // Stored per login uid, so scheduleAddFriendTip never shows the tip again for this
        // account.
        LocalKVDataStore.put("key_show_im_top_addfriend_top" + UserInfoUtils.getLoginUID(), Boolean.TRUE);
        scheduleDismissTip();
    }

    private void updateWelfareCountdown(int second) {
        if (welfareOpenTime != null) {
            // Seconds become milliseconds and are formatted as mm:ss; for example 125 seconds
            // shows as 02:05.
            welfareOpenTime.setText(String.format("%s开福利", TimeUtils.calculateTimeWithLong(second * 1000L, "mm:ss")));
        }
    }

    private void dismissAddFriendTip(Long aLong) throws Exception {
        if (topAddFriendPopup != null && topAddFriendPopup.isShowing() && !isFinishing()) {
            topAddFriendPopup.dismiss();
        }
    }

    private void setWelfareVisible(boolean visible) {
        welfareOpenIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        welfareOpenTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onAgencyClick(Unit unit) throws Exception {
        openRecharge();
    }

    /**
     * 聊天付费检查结果回调，检查通过后发送消息
     *
     * @param checkChatResult
     */
    public static void onChatPayResult(IMCheckChatPayResult checkChatResult) {
        // Receives IMChatPayViewModel's check result. On success the held message is sent again
        // with extra "payok", which makes onSend skip the pay check on this second pass; a failed
        // check sends nothing.
        if (null == checkChatResult) {
            return;
        }
        Message message = checkChatResult.getMessage();
        if (checkChatResult.isSuccess() && null != message) {
            message.setExtra("payok");
            RongIM.getInstance().sendMessage(checkChatResult.getMessage(), (String) null, (String) null,
                    (IRongCallback.ISendMessageCallback) null);
        }
    }

    private void onIntimacyClick(View view) {
        Tracker.onClick(view);
        if (FastDoubleClickUtil.isFastDoubleClick())
            return;
        openNearFriendH5("1");
    }

    private void onCpLevelClick(View view) {
        Tracker.onClick(view);
        openNearFriendH5("1");
    }

    private void onBackButtonClickOf(View view) {
        Tracker.onClick(view);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back; a visible game then asks for
        // confirmation; only after both does the default back run.
        if (conversationFragment != null) {
            if (conversationFragment.onBackPressed()) {
                return;
            }
        }
        if (gameGroup != null && gameGroup.getVisibility() == View.VISIBLE) {
            new GameQuitConfirmDialog(this, this::onBackButtonClickOf).show();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvents();
        // The send listener lives on the shared RongIM instance, so it is cleared only while this
        // page still owns it.
        if (sendListenerOwner == this) {
            RongIM.getInstance().setSendMessageListener(null);
            sendListenerOwner = null;
        }
        // Ends the banner tick stream and its subscription.
        if (tickDisposable != null && !tickDisposable.isDisposed()) {
            tickDisposable.dispose();
        }
        if (tickSubject != null) {
            tickSubject.onComplete();
        }
        // Refreshes the global unread total now that this conversation may have been read.
        UnreadCountManager.getInstance().refreshTotalUnReadCount();
        // Resets the anchor-living flag that refreshGroupInfoCacheAndWatch may have set.
        SettingManager.getInstance().setIsAnchorLiving(0);
        releaseCountdown();
        if (null != commonWebViewService) {
            commonWebViewService.onDestroy();
            commonWebViewService = null;
        }
        if (null != playMp4Handle) {
            playMp4Handle.onDestroy();
            PlayTaskHandle.INSTANCE.release();
        }
    }

    /**
     * quit() stops the looper, and pending countdown messages with it; nulling the field lets
     * startCountdown start a new thread.
     */
    public final void releaseCountdown() {
        if (countdownThread != null) {
            countdownThread.quit();
            countdownThread = null;
        }
    }

    /**
     * Runs on the UI thread after a countdown ends by itself; it clears the field only if the
     * field still holds that same thread, so a countdown started in the meantime keeps its
     * reference.
     */
    private void clearCountdownThread(Thread thread) {
        if (countdownThread == thread) {
            countdownThread = null;
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        if (fragment instanceof V6ConversationFragment) {
            ((V6ConversationFragment) fragment).setOnPluginClickListener(this);
        }
    }

    /**
     * Removes from games, in place, any game whose picurl has been seen before, including repeats
     * in the same list, and records new ones in gameMap. Example: picurls [a, b, a] on a first
     * call leave [a, b]; a later [b, c] leaves [c].
     */
    public void processGame(List<GroupInitBean.Game> games, boolean longZhuAdded) {
        for (Iterator<GroupInitBean.Game> iterator = games.iterator(); iterator.hasNext(); ) {
            GroupInitBean.Game game = iterator.next();
            if (gameMap.containsKey(game.getPicurl())) {
                iterator.remove();
            } else {
                gameMap.put(game.getPicurl(), game);
            }
        }
        loadGameIcons(games, longZhuAdded);
        if (groupInitBean != null) {
            setFansGroupEntry(groupInitBean.getIsLive() == 1);
        }
    }

    @Override
    public void setGroupInItData(GroupInitBean data) {
        // The presenter may answer after the user has left the page.
        if (isFinishing()) {
            return;
        }
        groupUtype = data.getUtype();
        groupInitBean = data;
        // Must be set before startWelfareCountdown, which decides visibility from it.
        welfareGameId = data.getWelfare().getGameId();
        syncGroupBean();
        // A pending new party message hides the menu toggle button.
        if (TextUtils.isEmpty(data.getNewPartyMsg())) {
            openCloseMenuBtn.setVisibility(View.VISIBLE);
        } else {
            openCloseMenuBtn.setVisibility(View.GONE);
        }

        groupConversationMenu.setVisibility(View.VISIBLE);

        groupConversationMenu.updateMenu(groupInitBean);
        refreshGroupMenuState();
        // ltm is parsed as whole seconds; the countdown runs only when a welfare game id is set.
        startWelfareCountdown(data.getWelfare().getLtm());


        initGroupPlugins(data.getImConch() == 1);

        // Passes true because initGroupPlugins has already queued long zhu.
        processGame(data.getGameList(), true);

        openGame();

        if (groupRouter != null) {
            groupRouter.setData(groupInitBean.getDefalutGame(), gameList);
        }

        // 新入群用户刷新会话列表
        if (data.getIsNewJoin() == 1 && conversationFragment != null) {
            conversationFragment.refresh();
        }
        refreshGroupInfoCacheAndWatch();
    }

    @Override
    public void setGroupSignData(GroupSignBean data) {
        // A successful sign hides the sign entry; the shared group container is kept while the
        // game entry is visible.
        groupSignView.setVisibility(View.GONE);

        if (gameEntryView.getVisibility() == View.GONE) {//当游戏入口存在时，不可隐藏
            groupContainer.setVisibility(View.GONE);
        }
        // Marks the group signed locally so the menu updates without reloading init data.
        groupInitBean.setIsSign("1");
        if (groupConversationMenu != null) {
            groupConversationMenu.updateMenu(groupInitBean);
        }

        String xb = "";
        String rb = "";
        ArrayList<GroupSignBean.Award> awards = data.getNewAward();
        if (awards != null) {
            // Award amounts are picked by two prop ids and passed to the success dialog; a
            // repeated prop id keeps its last entry, and an absent one stays an empty string.
            for (GroupSignBean.Award award : awards) {
                if (TextUtils.equals(award.getPropid(), "5037")) {
                    xb = award.getNum();
                }

                if (TextUtils.equals(award.getPropid(), "1203")) {
                    rb = award.getNum();
                }
            }
        }

        new GroupSignSuccessDialog(this, groupName, groupPic, xb, rb).show();
    }

    @Override
    public void onStop() {
        // Memory caches of both image loaders are cleared whenever the page leaves the screen.
        ImageLoader.getInstance().clearMemoryCache();
        Glide.get(this).clearMemory();
        if (null != playMp4Handle) {
            playMp4Handle.onStop();
        }
        super.onStop();
    }

    @Override
    public void showWelfareInfoDialog(String gameId, GroupWelfareInfoBean bean) {
        IM6WelfareWaitDialog dialog = new IM6WelfareWaitDialog(this, gameId, bean);
        dialog.show();
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        // resumed is cleared so onRedbag ignores events in the background. The gift box is
        // dismissed allowing state loss because this can run after state is saved, and the
        // reference is dropped so showGiftBoxDialog creates or finds one again.
        super.onPause();
        resumed = false;
        V6RxBus.INSTANCE.postEvent(new ConversationActPauseEvent());
        if (null != giftBoxDialog) {
            giftBoxDialog.dismissAllowingStateLoss();
        }
        giftBoxDialog = null;
    }

    /**
     * 位置 4 之后的插件对应游戏列表
     */
    @Override
    public void onPluginClick(int position) {
        // Positions 0 to 3 are other plugins and are ignored. Example: position 5 opens
        // gameList[1]; a position past the end of the list does nothing.
        int index = position - 4;
        if (index >= 0 && index < gameList.size()) {
            conversationFragment.onExtensionCollapsed();
            showGame(gameList.get(index));
        }
    }

    /**
     * onResume
     */
    @SuppressLint("AutoDispose")
    @Override
    public void onResume() {
        super.onResume();
        String currentPage = "imGroup";
        if (isPrivateChat()) {
            currentPage = "imPrivate";
        }
        StatisticValue.getInstance().setCurrentPage(currentPage);
        StatiscProxy.setEventTrackOfImGroupLoadEvent(currentPage, targetId);

        resumed = true;
        // Taken again on every resume so the foreground conversation owns the shared send
        // listener.
        registerSendListener();
        // Group chats reload init data on each resume and count one more group entry for today;
        // eligible private chats reload private init and start a fresh banner tick stream.
        if (Conversation.ConversationType.GROUP.equals(conversationType)) {
            if (presenter != null) {
                presenter.getGroupInitData(targetId);
            }
            recordGroupEnterCount();
        } else if (Conversation.ConversationType.PRIVATE.equals(conversationType)
                && !isSpecialAccount()
                && !isMatchCenterAccount()
                && !isLiuLiuAssistantMessage()) {
            requestPrivateInitInfo(targetId);
            tickSubject = PublishSubject.create();
            tickDisposable = tickSubject.subscribe(this::onLoveOnRoomTick);
        }
    }

    private void onLoveOnRoomTick(Integer integer) throws Exception {
        if (loveOnRoom != null) {
            showLoveOnRoom(loveOnRoom);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1002 reopens the login user's own IM card when the launched screen returns.
        if (requestCode == 1002) {
            showImUserInfoDialog(UserInfoUtils.getLoginUID());
        }
    }

    public final void showGame(GroupInitBean.Game game) {
        if(game == null){
            LogUtils.w("IM_game", "showGame game is null");
            return;
        }
        currentGame = game;
        LogUtils.d("IM_game", "showGame name: " + game.getName() + " url: " + game.getUrl());
        // The web view is created once and kept in gameContainer; later calls only load a new url
        // into it.
        if (commonWebViewService == null) {
            commonWebViewService = ARouter.getInstance().navigation(CommonWebViewService.class);
            View commonWebView = commonWebViewService.getCommonWebView(mActivity);
            gameContainer.removeAllViews();
            gameContainer.addView(commonWebView);
        }
        gameGroup.setVisibility(View.VISIBLE);
        commonWebViewService.showUrl(game.getUrl());
        closeMenu();
    }

    /**
     * 首次进入时打开默认游戏，之后只收起菜单
     */
    public void openGame() {
        if (gameOpened) {
            closeMenu();
            return;
        }

        GroupInitBean.Game defalutGame = groupInitBean.getDefalutGame();
        // The default game is shown only when a game with the same title is in the list.
        if (containsGame(defalutGame, groupInitBean.getGameList())) {
            showGame(defalutGame);
        }

        gameOpened = true;
    }


    /**
     * Matches by title only, not by url; a null game or null list gives false.
     */
    public final boolean containsGame(GroupInitBean.Game game, List<GroupInitBean.Game> gameList) {
        if (game == null || gameList == null) {
            return false;
        }
        for (int i = 0; i < gameList.size(); i++) {
            if (game.getTitle().equals(gameList.get(i).getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onExtensionCollapsed() {
        updateExtensionVisibility(false);
    }

    @Override
    public void onExtensionExpanded(int height) {
        updateExtensionVisibility(true);
    }

    /**
     * 输入扩展区展开时隐藏打招呼，收起后未打过招呼则重新显示
     */
    public final void updateExtensionVisibility(boolean expanded) {
        // Does nothing unless the say-hello panel is enabled; an expanded extension hides it, and
        // a collapse shows it again only if no greeting has been sent.
        if (!sayHelloOpen) {
            return;
        }
        if (expanded) {
            hide();
        } else if (!sayHelloSent) {
            show();
        }
    }

    /**
     * Groups show the IM user card with the group id and the viewer's utype; private chats open
     * the profile page, and an empty uid does nothing there.
     */
    public void onUserPortraitClick(String uid) {
        if (Conversation.ConversationType.GROUP.equals(conversationType)) {
            getUserInfoDialog().showInImGroup(uid, groupId, true, groupUtype);
        } else if (!TextUtils.isEmpty(uid)) {
            IntentUtils.gotoPersonalActivity(this, -1, uid, null, false, null);
        }
    }

    /*
     * 刷新融云群信息缓存
     */
    public final void applyGroupInfo(GroupInfoBean groupInfoBean) {
        Uri url = (groupInfoBean.getGPic() != null)
                ? Uri.parse(groupInfoBean.getGPic())
                : null;

        String gName = groupInfoBean.getGName();
        if (!"0".equals(groupInfoBean.getGid())) {
            // Example: gid "123" and name "Fans" are cached as "Fans&&%%123"; gid "0" keeps the
            // plain name.
            gName = gName + "&&%%" + groupInfoBean.getGid();
        }

        RongIM.getInstance().refreshGroupInfoCache(new io.rong.imlib.model.Group(groupInfoBean.getGid(),
                gName, url));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        inputEditText = (EditText) findViewById(R.id.rc_edit_text);
        // The layout must contain the RongIM input box; without it the page closes before any
        // other lookups.
        if (inputEditText == null) {
            finish();
            return;
        }
        // Posted so the Y position is measured after layout.
        inputEditText.post(this::cacheInputTop);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        emoticonToggle = (ImageView) findViewById(R.id.rc_emoticon_toggle);
        emoticonToggle.setOnTouchListener(this::onEmoticonTouch);
        addFriendAnchor = findViewById(R.id.v_add_friend_anchor);


        View privateView = findViewById(R.id.container_conversation);
        if (privateView == null) {
            finish();
            return;
        }
        View groupView = findViewById(R.id.container_conversation_group);
        // Exactly one of the private and group containers is visible, chosen by the
        // conversationType set in onCreate.
        privateView.setVisibility(Conversation.ConversationType.GROUP.equals(conversationType) ? View.GONE : View.VISIBLE);
        groupView.setVisibility(Conversation.ConversationType.GROUP.equals(conversationType) ? View.VISIBLE : View.GONE);
        // The fixed-id accounts get a plain white background and have their unread status cleared
        // immediately.
        if (isSpecialAccount() || isLiuLiuAssistantMessage()) {
            privateView.setBackgroundColor(getResources().getColor(R.color.white));
            RongYunManager.getInstance().clearPrivateMessagesUnReadStatus(targetId);
        } else {
            privateView.setBackgroundColor(getResources().getColor(R.color.common_white));
        }
        View backView = findViewById(R.id.view_back);
        ImageView backImg = findViewById(R.id.conversation_back_img);
        if (isSpecialAccount()) {
            backImg.setImageResource(R.drawable.icon_default_titlebar_back);
        }
        bindClick(backView, this::onBackButtonClick);
        View moreView = findViewById(R.id.view_more);
        bindClick(moreView, this::onMoreClick);
        // System chats and the fixed-id accounts get no input extension and no more button.
        conversationFragment.setRongExtensionVisible(!isSystemChat() && !isSpecialAccount() && !isMatchCenterAccount() && !isLiuLiuAssistantMessage() ? View.VISIBLE : View.GONE);
        conversationFragment.setMessageTimeVisible(!isSpecialAccount());
        moreView
                .setVisibility(!isSystemChat() && !isSpecialAccount() && !isMatchCenterAccount() && !isLiuLiuAssistantMessage() ? View.VISIBLE : View.GONE);
        View TitlePrivateContent = findViewById(R.id.title_private_content);
        TextView TitleSystemContent = findViewById(R.id.title_system_content);
        // The private title and the system title never show together; the system title falls back
        // to defaultTitle when no title parameter was given.
        TitlePrivateContent
                .setVisibility(!(isSystemChat() || isSpecialAccount() || isMatchCenterAccount() || isLiuLiuAssistantMessage()) ? View.VISIBLE : View.GONE);
        TitleSystemContent
                .setVisibility((isSystemChat() || isSpecialAccount() || isMatchCenterAccount() || isLiuLiuAssistantMessage()) ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(titleText))
            TitleSystemContent.setText(defaultTitle());
        else
            TitleSystemContent.setText(titleText);
        findMasterIcon = findViewById(R.id.iv_find_master);

        sayHelloFragment = (SayHelloFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_say_hello);
        userNameText = findViewById(R.id.user_name);
        groupTitleText = findViewById(R.id.tv_group_title);
        groupMemberText = findViewById(R.id.tv_group_member_number);
        dangerRemindBg = findViewById(R.id.fl_dangerous_remind_bg);
        dangerRemindText = findViewById(R.id.tv_dangerous_remind_text);

        groupMoreIcon = findViewById(R.id.siv_group_more);
        groupBackIcon = findViewById(R.id.iv_group_back);
        groupAnchorLivingLogo = findViewById(R.id.v_group_anchor_living_logo);

        imToRoomView = findViewById(R.id.rl_im_to_room_view);
        userSpic = findViewById(R.id.iv_user_spic);
        userAliasText = findViewById(R.id.tv_user_alias);

        liveStateText = findViewById(R.id.tv_user_live_state);
        toRoomText = findViewById(R.id.tv_to_room);

        moneyWarehouseLayout = findViewById(R.id.cl_money_warehouse);
        moneyBalanceText = findViewById(R.id.tv_money_balance);
        updateMoneyWarehouse();
        welfareOpenIcon = findViewById(R.id.iv_group_welfare_open);
        welfareOpenTime = findViewById(R.id.tv_group_welfare_open_time);
        bindClick(welfareOpenIcon, this::onWelfareOpenClick);

        gameContainer = findViewById(R.id.fl_game_container);
        View closeGameIcon = findViewById(R.id.iv_close_game);
        gameGroup = findViewById(R.id.group_game);
        // Closing only hides the game group; the web view stays in gameContainer for the next
        // showGame.
        bindClick(closeGameIcon, this::hideGame);

        agencyOpenIcon = findViewById(R.id.iv_group_agency_open);
        bindClick(agencyOpenIcon, this::onAgencyClick);
        imAddFriendText = findViewById(R.id.tv_im_add_friend);
        groupCpText = findViewById(R.id.tv_group_cp);

        giftIcon = findViewById(R.id.iv_gift_icon);
        giftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Fast double clicks are dropped, and the gift box opens only in private chats.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (!isPrivateChat()) {
                    return;
                }
                showGiftBoxDialog();
            }
        });

        groupContainer = findViewById(R.id.fl_group);
        groupSignView = findViewById(R.id.view_group_sign);
        groupSignText = findViewById(R.id.text_group_sign);

        gameEntryView = findViewById(R.id.view_group_game);
        gameIcon = findViewById(R.id.im_group_game_icon);
        gameNameText = findViewById(R.id.text_group_game_name);
        gameEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                showGame(currentGame);
            }
        });
        intimacyContainer = findViewById(R.id.intimacy_container);
        intimacyContainer.setOnClickListener(this::onIntimacyClick);
        intimacyLevelIcon = findViewById(R.id.intimacy_level_iv);
        intimacyLevelText = findViewById(R.id.intimacy_level_tv);
        initGroupMenu();
        cpLevelIcon = (V6ImageView) findViewById(R.id.iv_cp_level);
        cpLevelIcon.setOnClickListener(this::onCpLevelClick);

        livingIcon = (V6ImageView) findViewById(R.id.iv_living);
    }

    public void initGroupMenu() {
        groupConversationMenu = (IMGroupConversationMenu) findViewById(R.id.group_conversation_menu);
        if (groupConversationMenu != null) {
            groupConversationMenu.setItemClickListener(new IMGroupConversationMenu.OnMenuItemClickListener() {
                @Override
                public void onItemClick(int type, Object object) {
                    // Menu type 1 opens the announcement, 2 signs in, 3 opens a game and 4 opens
                    // the welfare page; other values do nothing.
                    switch (type) {
                        case 1:
                            // 群公告
                            openGroupAnnouncement();
                            break;
                        case 2:
                            // 签到
                            if (presenter != null) {
                                presenter.toGroupSign(targetId);
                            }
                            break;
                        case 3:
                            // A game needs both a name and a url to open; otherwise, or for an
                            // object that is not a game, a toast says the owner has not set one.
                            if (object instanceof GroupInitBean.Game) {
                                GroupInitBean.Game game = (GroupInitBean.Game) object;
                                if (!TextUtils.isEmpty(game.getName()) && !TextUtils.isEmpty(game.getUrl())) {
                                    showGame(game);
                                    break;
                                }
                            }
                            ToastUtils.showToast("群主还未设置游戏");
                            break;
                        case 4:
                            ARouter.getInstance().build("/im6/im_6_group_welfare_activity").withString("key_group_gid", targetId).navigation(mActivity);
                            break;
                    }
                }
            });
        }

        openCloseMenuBtn = findViewById(R.id.im_group_menu_btn);
        if (openCloseMenuBtn != null) {
            menuArrow = openCloseMenuBtn.findViewById(R.id.im_group_open_close_menu);
            openCloseMenuTips = (TextView) openCloseMenuBtn.findViewById(R.id.im_group_open_close_tips);
            openCloseMenuBtn.setOnClickListener(this::onOpenCloseMenuClick);
        }
    }

    private void onOpenCloseMenuClick(View view) {
        Tracker.onClick(view);
        //展开或收起群组工具条
        groupConversationMenu.showOrClose();
        if (groupConversationMenu.isShow()) {
            menuArrow.setRotation(0.0F);
            openCloseMenuTips.setText("收起菜单");
        } else {
            menuArrow.setRotation(180.0F);
            openCloseMenuTips.setText("展开菜单");
        }
    }

    /*
     * 对方在直播时进入房间，否则进入资料页
     */
    public final void gotoRoomOrProfile(boolean isShake) {
        // A room uid that is empty or "0" means no live room, so the profile page opens instead.
        if (onRoomBean != null && !TextUtils.isEmpty(onRoomBean.getUid()) && !"0".equals(onRoomBean.getUid())) {
            if (isShake)
                StatisticValue.getInstance().setEnterRoomSource("shakeImMsg");

            // Inside the half-screen page, a room switch is posted for the page below and this
            // page closes, instead of starting a new room activity.
            if (mActivity instanceof HalfConversationActivity) {
                V6RxBus.INSTANCE.postEvent(new ResetRoomInfoDataEvent(new ShowEnterRoom(onRoomBean.getRid(), onRoomBean.getUid())));
                mActivity.finish();
            } else {
                IntentUtils.gotoRoomForOutsideRoom(mActivity, new SimpleRoomBean(onRoomBean.getUid(), onRoomBean.getRid()));
            }
        } else {
            IntentUtils.gotoPersonalActivity(this, -1, targetId, null, false, null);
        }
    }


    public final void bindUserNameClick() {
        userNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                gotoRoomOrProfile(false);
            }
        });
    }

    //设置对方昵称与等级
    public final void applyTitleBean(ConversationTitleBean bean) {
        V6ImageView titleImgCoinRank = findViewById(R.id.img_coin_rank);
        if (null != bean) {
            String remarkName = bean.getRemark();
            if (!TextUtils.isEmpty(remarkName)) {
                String titleStyleText = "";
                if (remarkName.length() > 10) {
                    titleStyleText = remarkName.substring(0, 5) + "...";
                } else {
                    titleStyleText = remarkName;
                }
                userNameText.setText(titleStyleText);
            } else {
                nickName = bean.getAlias();
                String titleStyleText = "";
                // Nicknames over 10 characters are cut to the first 10 plus "...", so a
                // 12-character name shows 10 characters and the ellipsis.
                if (nickName.length() > 10) {
                    titleStyleText = nickName.substring(0, 10) + "...";
                } else {
                    titleStyleText = nickName;
                }
                userNameText.setText(titleStyleText);
            }

            this.targetAlias = bean.getAlias();
            boolean isAnchor = "1".equals(bean.getIsAnchor());
            boolean isVLoveAnchor = "1".equals(bean.getvLoveIsAnchor());
            boolean isVoiceAnchor = "1".equals(bean.getIsVoiceAnchor());
            String wealthRank = bean.getWealthrank();

            String coin6Rank = bean.getCoin6rank();
            String coin6Pic = bean.getCoin6pic();
            String newCoin6Rank = bean.getNewCoin6rank();
            String newCoin6Pic = bean.getNewCoin6pic();
            // An anchor of any of the three kinds with a wealth rank gets a star image from
            // parseInt of that rank; otherwise a coin6 rank gets the wealth badge; with neither,
            // the badge is hidden.
            if ((isAnchor || isVLoveAnchor || isVoiceAnchor)
                    && !TextUtils.isEmpty(wealthRank)) {
                // 如果是主播
                titleImgCoinRank.setVisibility(View.VISIBLE);
                int resId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(wealthRank));
                titleImgCoinRank.setImageResource(resId);
            } else if (!TextUtils.isEmpty(coin6Rank)) {
                showWealthRank(titleImgCoinRank, new UserLevelWrapBean(targetId, coin6Rank, coin6Pic, newCoin6Rank, newCoin6Pic, false));
            } else {
                titleImgCoinRank.setVisibility(View.GONE);
            }
            // 显示房间号
            showRoomId(bean.getRid());

            // isFriend "1" hides the add-friend item in the bottom menu.
            getBottomDialog().setAddFriendVisibility("1".equals(bean.getIsFriend()) ? View.GONE : View.VISIBLE);
            // Re-evaluates the live-room banner now that the title has changed.
            if (tickSubject != null) {
                tickSubject.onNext(0);
            }

            //本地关系已是好友时刷新好友列表
            if (getBottomDialog().getAddFriendVisibility() == View.VISIBLE && UserRelationshipManager.getInstance().isFriend(targetId)) {
                UserRelationshipManager.getInstance().refreshFriendList();
            }
        }
        // Stored even when null, which the invite, black-list and intimacy paths then treat as no
        // title user.
        titleBean = bean;
    }

    public final boolean isPrivateFriend() {
        return isPrivateType() && isFriend;
    }

    public final void initChatPayObserver() {
        if (chatPayViewModel == null) {
            chatPayViewModel = new ViewModelProvider(this).get(IMChatPayViewModel.class);
        }
        chatPayViewModel.liveData.observe(this, ConversationActivity::onChatPayResult);
    }

    /**
     * 设置发送消息的监听，发送前校验绑定手机与聊天付费，并附带发送者信息
     */
    public final void registerSendListener() {
        sendListenerOwner = this;
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {

            @Override
            public Message onSend(Message message) {
                UserBean userBean = UserInfoUtils.getUserBean();
                // Users without a bound mobile get a dialog and null is returned in place of the
                // message, so the send does not go ahead.
                if (userBean != null && !userBean.isBoundMobile()) {
                    HandleErrorUtils.showNotBoundMobileDialog(ContextHolder.getContext().getString(R.string.not_bound_mobile_msg), ConversationActivity.this);
                    return null;
                }

                // Paid chat applies only when both pay flags are 1 and the message has no extra
                // yet; the message goes to the pay check and is sent again from onChatPayResult.
                if (null != loveChat && loveChat.getUsePayApi() == 1 && loveChat.getXiuUsePay() == 1 && null == message.getExtra()) {
                    chatPayViewModel.checkChatNeedPay(ConversationActivity.this, targetId, message);
                    return null;
                }

                // Sender identity, relation and display data are packed into JSON; any exception
                // while building it drops the message.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("isFriend",
                            UserRelationshipManager.getInstance().getRelation(targetId));
                    jsonObject.put("picuser", UserInfoUtils.getUserBean().getPicuser());
                    jsonObject.put("coin6rank", UserInfoUtils.getUserBean().getCoin6());
                    jsonObject.put("wealthrank",
                            UserInfoUtils.getUserBean().getWealthrank());
                    jsonObject.put("alias", UserInfoUtils.getUserBean().getAlias());
                    jsonObject.put("rid", UserInfoUtils.getLoginRid());
                    jsonObject.put("uid", UserInfoUtils.getLoginUID());
                    jsonObject.put("ic", SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
                    jsonObject.put("showAvatar", showAvatar);
                    addSendParams(jsonObject);
                } catch (Exception e) {
                    return null;
                }

                // Only text, image and voice content carry the JSON as their extra; other content
                // types go out unchanged.
                if (message.getContent() instanceof TextMessage) {
                    ((TextMessage) message.getContent()).setExtra(jsonObject.toString());
                } else if (message.getContent() instanceof ImageMessage) {
                    ((ImageMessage) message.getContent()).setExtra(jsonObject.toString());
                } else if (message.getContent() instanceof VoiceMessage) {
                    ((VoiceMessage) message.getContent()).setExtra(jsonObject.toString());
                }
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode errorCode) {
                // A null error code means the send succeeded, which triggers the say-hello request
                // when that panel is enabled.
                if (errorCode == null) {
                    requestSayHello();
                } else {
                    LogUtils.e(RongYunManager.TAG, "setSendMessageListener==onSent==message" + message);
                    LogUtils.e(RongYunManager.TAG, "setSendMessageListener==onSent==sentMessageErrorCode" + errorCode.name());
                    LogUtils.e(RongYunManager.TAG, "setSendMessageListener==onSent==sentMessageErrorCode" + errorCode.getMessage());
                    // Error value 407 asks topChatViewModel for a tip, shown through its tipData
                    // observer; without the view model, or for any other error, the error's own
                    // message is toasted when present.
                    if (407 == errorCode.getValue()) {
                        if(topChatViewModel != null){
                            topChatViewModel.getTips(targetId, errorCode.getMessage());
                        }else{
                            if(!TextUtils.isEmpty(errorCode.getMessage())){
                                ToastUtils.showToast(errorCode.getMessage());
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(errorCode.getMessage())) {
                            ToastUtils.showToast(errorCode.getMessage());
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Hook for subclasses to add fields to the sender JSON before it is attached; an exception
     * thrown here drops the message.
     */
    public void addSendParams(JSONObject jsonObject) throws Exception {
    }

    public final String defaultTitle() {
        return isSpecialAccount() ? "六房资讯" : isMatchCenterAccount() ? "相遇中心"
                : isLiuLiuAssistantMessage() ? "六六助手" : "官方消息";
    }

    /**
     * 展示亲密度排行与私聊背景
     *
     * @param bean
     */
    public final void applyRankBackground(@NonNull IMPrivateInitBean bean) {
        // A server flag of 1 enables the rank and the chat background; any other value hides the
        // intimacy container.
        if (bean.isShowFriendRank() == 1) {
            friendRankShown = true;
            showIntimacyRank(bean.getFriendRank(), bean.getIconRank());
            base5_det(bean.getAppBackgroundUrl());
        } else {
            intimacyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 展示私聊背景
     */
    public final void base5_det(String appBackgroundUrl) {
        // The image is inserted as the fragment root's first child, behind the message list. Its
        // tag "111" marks it, so a later call removes the previous image first instead of stacking
        // them; an empty url or a non-ViewGroup root leaves the view alone.
        if (!TextUtils.isEmpty(appBackgroundUrl) && conversationFragment != null) {
            View view = conversationFragment.getView();
            if (view instanceof ViewGroup) {
                final V6ImageView bgImgView = new V6ImageView(this);
                bgImgView.setTag("111");

                ViewGroup group = (ViewGroup) view;
                View childAt = group.getChildAt(0);
                if (childAt != null && "111".equals(childAt.getTag())) {
                    group.removeViewAt(0);
                }

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(view.getWidth(),
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) view).addView(bgImgView, 0, layoutParams);
                V6ImageLoader.getInstance().disPlayFromUrl(bgImgView, appBackgroundUrl);
            }
        }
    }

    public final void showIntimacyRank(int friendRank, int iconRank) {
        // Shows the rank only after applyRankBackground has enabled it, for a rank of zero or
        // more, for a private-chat friend, and while the close-friend entry is hidden; an icon
        // rank outside 1 to 4 hides the container too.
        if (!friendRankShown || friendRank < 0 || !isPrivateFriend()
                || groupCpText.getVisibility() == View.VISIBLE) {
            //不显示亲密度样式
            intimacyContainer.setVisibility(View.GONE);
            return;
        }

        intimacyContainer.setVisibility(View.VISIBLE);
        intimacyLevelText.setText(String.valueOf(friendRank));
        Integer intimacyIcon = getIntimacyIcon(iconRank);
        if (intimacyIcon != null) {
            intimacyLevelIcon.setImageResource(intimacyIcon);
        } else {
            intimacyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Icon ranks 1 to 4 map to four drawables; any other value returns null, which makes
     * showIntimacyRank hide the container.
     */
    public final Integer getIntimacyIcon(int iconRank) {
        switch (iconRank) {
            case 1:
                return R.drawable.im_private_intimacy_0_9;
            case 2:
                return R.drawable.im_private_intimacy_10_34;
            case 3:
                return R.drawable.im_private_intimacy_35_44;
            case 4:
                return R.drawable.im_private_intimacy_45_high;
        }
        return null;
    }

    /**
     * A reply updates the header and router, RongIM's group cache and GroupInfoManger; a null
     * reply and all errors are ignored.
     */
    public void requestGroupInfo(String gid) {
        new IMGroupGetInfoRequest().getGroupInfo(gid, new ObserverCancelableImpl<>(new RetrofitCallBack<GroupInfoBean>() {
            @Override
            public void onSucceed(GroupInfoBean data) {
                if (data != null) {
                    setGroupInfo(data);
                    applyGroupInfo(data);
                    GroupInfoManger.getInstance().updateGroupInfo(data);
                }
            }

            @Override
            public void error(Throwable throwable) {
            }


            @Override
            public void handleErrorInfo(String code, String msg) {
            }
        }));
    }

    /**
     * 同步group信息到群资料路由
     */
    public final void syncGroupBean() {
        // Copies mute state, fans-group flag, red point and anchor group info into the router
        // behind the group info button; the fans fields are skipped when anchor group info is
        // absent.
        if (groupInitBean == null) return;
        groupRouter.setForbiddenState(groupInitBean.getForbiddenState());
        if (groupInitBean.getAnchorGroupInfo() != null)
            groupRouter.setIsFansGroup("" + groupInitBean.getAnchorGroupInfo().getIsFansGroup());
        groupRouter.setShowRedPoint(groupInitBean.getShowAnchorGroupTips());
        if (groupInitBean.getAnchorGroupInfo() != null) {
            groupRouter.setAnchorGroupInfo(groupInitBean.getAnchorGroupInfo());
        }

    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public long getCoin6() {
        // Returns 0 until the private init reply has arrived.
        return privateInitBean != null ? privateInitBean.getCoin6() : 0L;
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        HandleErrorUtils.handleErrorResult(code, msg, this);
    }

    public void requestPrivateInitInfo(String freindBeanTargetId) {
        new IMPrivateInitRequest().initPrivateInfo(freindBeanTargetId, new ObserverCancelableImpl<>(new RetrofitCallBack<IMPrivateInitBean>() {
            @Override
            public void onSucceed(IMPrivateInitBean data) {
                if (null == data) {
                    return;
                }
                // 保存数据
                privateInitBean = data;
                // Strangers with at least one tip message see the first one in the danger banner.
                if (isStranger() && privateInitBean.getTipsMsg().length > 0) {//陌生人私信危险提示
                    Log.i("ConversationActivity2", "tipsMsg==" + privateInitBean.getTipsMsg()[0]);
                    dangerRemindBg.setVisibility(View.VISIBLE);
                    dangerRemindText.setText(getResources().getString(R.string.conversation_dangerous_remind_text, privateInitBean.getTipsMsg()[0]));
                }

                ProxyInfo proxy = data.getProxy();
                if (null != proxy) {
                    agencyType = proxy.isProxy();
                    agencyUid = proxy.getPxuid();
                }

                loveYouNum = data.getLoveYouNum();
                loveChat = data.getVLoveChat();
                byLoveYouUrl = data.getByLoveYouUrl();
                vLoveIsAnchor = data.getVLoveIsAnchor();

                topChat = privateInitBean.isTop() == 1;
                refreshTopChatText();
                LogUtils.i("mIsPrivateChatTop", "mIsPrivateChatTop===" + topChat);

                voiceBlocked = (privateInitBean.getTuidInVoiceBlack() == 1);
                showAvatar = privateInitBean.getShowAvatar();
                refreshBlockText();

                if (agencyType != 0) {
                    if (!extensionVisible) {
                        agencyOpenIcon.setVisibility(View.VISIBLE);
                    }
                    if (1 == agencyType) {
                        agencyOpenIcon.setImageURI(UrlUtils.getStaticDrawablePath("im_agency_family_new.png"));
                    } else if (2 == agencyType) {
                        agencyOpenIcon.setImageURI(UrlUtils.getStaticDrawablePath("im_agency_normal_new.png"));
                    } else {
                        agencyOpenIcon.setImageURI(UrlUtils.getStaticDrawablePath("im_agency_gold_new.png"));
                    }
                } else {
                    agencyOpenIcon.setVisibility(View.GONE);
                }
                showExtensionIcon();

                loveOnRoom = data.getVLoveOnRoom();
                if (tickSubject != null) {
                    tickSubject.onNext(0);
                }
                if (data.isShowPrepareMasterButton() == 1) {
                    findMasterIcon.setVisibility(View.VISIBLE);
                } else {
                    findMasterIcon.setVisibility(View.GONE);
                }

                // Plugins are built only until they have been pushed to the fragment; after that
                // true is passed, so processGame's load never queues long zhu again.
                boolean isLongZhuAdded = !privatePluginsLoaded ? buildPlugins(data) : true;
                refreshMoneyBalance();
                List<GroupInitBean.Game> games = data.getGameList();
                processGame(games, isLongZhuAdded);

                coupling = data.getCoupling();
                isFriend = "1".equals(data.isFriend());//是否是好友
                // CP status "3" shows the CP level icon, hides the intimacy, close-friend and
                // add-friend entries, applies the background directly and narrows the name to 5
                // ems; otherwise the name gets 15 ems and the friend-based entries are evaluated.
                if (coupling != null && "3".equals(coupling.getStatus())) {
                    cpLevelIcon.setImageURI(data.getCoupling().getLevelIcon());
                    cpLevelIcon.setVisibility(View.VISIBLE);
                    intimacyContainer.setVisibility(View.GONE);//亲密度排行不显示
                    groupCpText.setVisibility(View.GONE);//亲密朋友不显示
                    imAddFriendText.setVisibility(View.GONE);
                    base5_det(data.getAppBackgroundUrl());
                    userNameText.setMaxEms(5);
                } else {
                    userNameText.setMaxEms(15);
                    cpLevelIcon.setVisibility(View.GONE);
                    applyRankBackground(data);
                    imAddFriendText.setVisibility(isFriend ? View.GONE :View.VISIBLE);
                    scheduleAddFriendTip("1".equals(data.isFriend()));
                    groupCpText.setVisibility(isCloseFriend(data) ? View.VISIBLE : View.GONE);
                    //展示亲密度之后再去判断亲密朋友是否显示
                    if (groupCpText.getVisibility() == View.VISIBLE) {
                        intimacyContainer.setVisibility(View.GONE);
                    }

                }
                // roomIdEffect must be set before showRoomId, which styles the id with it.
                roomIdEffect = data.getRoomIdEffect();
                showRoomId(data.getRid());
                applyFriendVideo(data);
                applyCpVideo(data);
                onRoomBean = data.getOnRoom();
                bindUserNameClick();//绑定点击昵称点击可以进入房间或者到资料页
                if (onRoomBean != null && !TextUtils.isEmpty(onRoomBean.getUid()) && !"0".equals(onRoomBean.getUid())) {
                    livingIcon.setGifURI(Uri.parse(UrlUtils.getStaticDrawablePath("icon_im_living_tag.gif")));
                    livingIcon.setVisibility(View.VISIBLE);
                } else {
                    livingIcon.setVisibility(View.GONE);
                }

                // allowChat "0" grays the input and shows a notice in it; any other case clears
                // both.
                if (data.getSupMystery() != null && "0".equals(data.getSupMystery().getAllowChat())
                        && conversationFragment != null) {
                    conversationFragment.setGrayRongTextContent("对方已开启至尊神秘人特权");
                    conversationFragment.setGrayRongExtensionBg(true);
                } else {
                    conversationFragment.setGrayRongTextContent("");
                    conversationFragment.setGrayRongExtensionBg(false);
                }
                if (data.getSupMystery() != null && "1".equals(data.getSupMystery().getFirstChatLog())) {
                    conversationFragment.setIsNeedAddChatWhite(true);
                } else {
                    conversationFragment.setIsNeedAddChatWhite(false);
                }
            }

            @Override
            public void error(Throwable throwable) {
                LogUtils.w("im-rc-init.php", HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable, "requestPrivateInitInfo"));
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                LogUtils.w("im-rc-init.php", "flag: " + code + " content: " + msg);
            }
        }));
    }

    /**
     * Only the first user in the reply sets the title; an empty reply and errors change nothing.
     */
    public void requestUserInfo(String targetId){
        new GetUserInfoForImRequest().getUserInfoByUid(targetId, new ObserverCancelableImpl<>(new RetrofitCallBack<List<cn.v6.im6moudle.bean.UserBean>>() {
            @Override
            public void onSucceed(List<cn.v6.im6moudle.bean.UserBean> datas) {
                if(datas != null && datas.size() > 0){
                    ConversationTitleBean bean = new ConversationTitleBean(datas.get(0));
                    applyTitleBean(bean);
                }
            }

            @Override
            public void error(Throwable throwable) {

            }


            @Override
            public void handleErrorInfo(String code, String msg) {
            }
        }));
    }

    public final UserInfoDialogBridging getUserInfoDialog() {
        if (userInfoDialog == null) {
            userInfoDialog = new UserInfoDialogBridging(getSupportFragmentManager(), this);
        }
        return userInfoDialog;
    }

    public void showImUserInfoDialog(String targetId) {
        getUserInfoDialog().showInImGroup(targetId, this.targetId, true, groupUtype);
    }

    /**
     * Styled text is used when StyleUtil returns one; otherwise the id is shown in parentheses,
     * for example "(12345)"; an empty id hides the view.
     */
    public final void showRoomId(@Nullable String roomId) {
        TextView userIdText = (DraweeTextView) findViewById(R.id.text_room_num);
        if (!TextUtils.isEmpty(roomId)) {
            userIdText.setVisibility(View.VISIBLE);
            Spannable text = StyleUtil.generateRoomIdStyle(roomId, roomIdEffect);
            if (text != null) {
                userIdText.setText(text);
            } else {
                userIdText.setText(String.format("(%s)", roomId));
            }
        } else {
            userIdText.setVisibility(View.GONE);
        }
    }

    public final void initPlayMp4Handle() {
        if (null == playMp4Provider) {
            playMp4Provider = ARouter.getInstance().navigation(IMPlayBeFriendMp4HandleProvider.class);
        }
        if (null == playMp4Handle) {
            playMp4Handle = playMp4Provider.createPlayMp4Handle();
        }
    }

    /**
     * Plays the friend video once per target: it needs the friendToPlay mark and no friendPlayed
     * mark, and saving the uid afterwards marks it played.
     */
    public final void applyFriendVideo(IMPrivateInitBean bean) {
        if (!"1".equals(bean.isFriend())) {
            return;
        }
        if (LocalKVDataStore.isHasValue(targetId, "friendToPlay") && !LocalKVDataStore.isHasValue(targetId, "friendPlayed")) {
            playMp4(bean.getFriendMp4Url());
            LocalKVDataStore.savePlayedFriendVideoUid(targetId);
        }
    }

    public final void applyCpVideo(IMPrivateInitBean bean) {
        if (bean.getCoupling() != null && "3".equals(bean.getCoupling().getStatus())
                && LocalKVDataStore.isHasValue(targetId, "cpToPlay") && !LocalKVDataStore.isHasValue(targetId, "cpPlayed")) {
            playMp4(bean.getCpMp4Url());
            LocalKVDataStore.savePlayedCPVideoUid(targetId);
        }
    }

    /**
     * An empty url does nothing; otherwise the handle is created on first use and bound to this
     * activity's lifecycle.
     */
    public final void playMp4(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        initPlayMp4Handle();
        playMp4Handle.setContentView((FrameLayout) findViewById(R.id.fl_paly_mp4_container)).setLifeCycleOwner(this).playMp4(url);
    }

    /**
     * agencyUid is 0 until private init reports a proxy.
     */
    public final void openRecharge() {
        RechargeParams rechargeParams = new RechargeParams("IM", "主动点击");
        rechargeParams.agencyUid = String.valueOf(agencyUid);

        ARouter.getInstance().navigation(OpenRechargeService.class).createOpenRechargeHandle()
                .needRecoverInputMode(true)
                .commit()
                .needShowDialog(true)
                .setRechargeParams(rechargeParams)
                .openRecharge(this);
    }

    /*
     * 打招呼请求
     */
    public final void requestSayHello() {
        // Sent only when the say-hello panel is enabled; on success the panel hides, observers
        // hear a SayHelloEvent, and sayHelloSent stops later collapses from showing it again.
        if (!sayHelloOpen) return;
        SayHelloRequest request = new SayHelloRequest();
        request.setSayHelloCallback(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String message) {
                hide();
                EventManager.getDefault().nodifyObservers(new SayHelloEvent(targetId), "");
                sayHelloSent = true;
            }

            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
            }
        }));
        request.setSayHello(targetId);

    }

    @Override
    public void setSayHelloSuccess() {
        sayHelloSent = true;
    }

    @Override
    public void show() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(sayHelloFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void setSayHelloOpen(boolean sayHelloOpen) {
        this.sayHelloOpen = sayHelloOpen;
        if (sayHelloOpen) {
            this.show();
        } else {
            this.hide();
        }
    }

    @Override
    public void hide() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(sayHelloFragment);
        ft.commitAllowingStateLoss();
    }

    public final void updateMoneyWarehouse() {
        if (!isSpecialAccount() && !isLiuLiuAssistantMessage()) {
            if (UserInfoUtils.getMultiUserBean() != null) {
                MultiUserBean multiUserBean = UserInfoUtils.getMultiUserBean();
                if ("1".equals(multiUserBean.getAnchorType()) && "2".equals(multiUserBean.getSex())
                        && "1".equals(multiUserBean.getIsRealName()) && isPrivateType()) {
                    moneyWarehouseLayout.setVisibility(View.GONE);
                } else {
                    moneyWarehouseLayout.setVisibility(View.GONE);
                }
            } else {
                moneyWarehouseLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaves the text unchanged when there is no award amount.
     */
    public final void refreshMoneyBalance() {
        if (loveChat != null && !TextUtils.isEmpty(loveChat.getChatAwardMoney())) {
            moneyBalanceText.setText(getResources()
                    .getString(R.string.chat_total_reward, StringUtils.moneyConvert(loveChat.getChatAwardMoney())));
        }
    }

    public final void showYibanMakeMoneyRule() {
        V6CommonH5DialogService service = ARouter.getInstance().navigation(V6CommonH5DialogService.class);
        if (service != null) {
            service.showDialog(this, UrlStrs.YIBAN_IM_MAKE_MONEY_RULE + UserInfoUtils.getMultiUserBean().getUid(),
                    "bottom", 0L);
        }
    }

    public final void showLoveYouDialog() {
        V6CommonH5DialogService service = ARouter.getInstance().navigation(V6CommonH5DialogService.class);
        if (service != null && !TextUtils.isEmpty(byLoveYouUrl)) {
            service.showDialog(this, byLoveYouUrl, "bottom", 0L);
        }
    }

    private void hideGame(Unit unit) throws Exception {
        gameGroup.setVisibility(View.GONE);
    }

    /**
     * Any successful count clears the tab avatar for this target; read status is synced only when
     * there are unread messages.
     */
    public final void loadUnreadCount() {
        RongIM.getInstance().getUnreadCount(conversationType,
                targetId, new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        clearTabAvatar();
                        if (integer > 0) {
                            clearPrivateUnread();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });

    }

    /**
     * 同步会话已读状态
     */
    public final void clearPrivateUnread() {
        // Marks everything up to now as read on the server; on success, private chats also notify
        // an in-room page and refresh the stranger unread count.
        RongIMClient.getInstance().syncConversationReadStatus(conversationType, targetId, System.currentTimeMillis(),
                new RongIMClient.OperationCallback() {
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.e(RongYunManager.TAG, "report sync message failed : " + errorCode);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.e(RongYunManager.TAG, "report sync message success : ");
                        if (conversationType == Conversation.ConversationType.PRIVATE) {
                            notifyInRoomUnreadCleared();
                            UnreadCountManager.getInstance().refreshStrangerUnReadCount();
                        }
                    }
                });
    }

    public final void notifyInRoomUnreadCleared() {
        // Posts the clear event only when IM replaces in-room private chat, this is a private
        // conversation whose target equals the room uid, and that uid is a proxy or a filtered
        // stranger-collection id.
        if (SettingManager.getInstance().isImReplacePrivateChat() && isPrivateType() && !TextUtils.isEmpty(roomUid)
                && TextUtils.equals(targetId, roomUid)
                && (MessageTargetId.isTargetIdProxy(roomUid) || MessageTargetId.isFilterStrangerCollectionTargetId(roomUid))) {
            V6RxBus.INSTANCE.postEvent(new IMInRoomClearUnreadCountEvent());
        }
    }

    public final void clearTabAvatar() {
        // Both keys end with the login uid; the pair is cleared only when the stored avatar id is
        // this target.
        String userId = LocalKVDataStore.get(String.format("%s%s", "im_tab_avatar_id", UserInfoUtils.getLoginUID()), "").toString();
        if (userId.equals(targetId)) {
            LocalKVDataStore.put(String.format("%s%s", "im_tab_avatar", UserInfoUtils.getLoginUID()), "");
            LocalKVDataStore.put(String.format("%s%s", "im_tab_avatar_id", UserInfoUtils.getLoginUID()), "");
        }

    }

    /**
     * Any running countdown is stopped first so that only one thread ticks; visibility is posted
     * to the UI thread.
     */
    public final void startWelfareCountdown(String second) {
        releaseCountdown();
        boolean showWelfare = !TextUtils.isEmpty(welfareGameId)
                && !"0".equals(welfareGameId);
        setCountdownVisibility(showWelfare);
        if (showWelfare) {
            // 设置福利时间
            startCountdown(Integer.parseInt(second));
        }
    }

    /**
     * The seconds value travels in obj; handleMessage reads it back with toString and parseInt and
     * never reads what.
     */
    public final android.os.Message createCountdownMessage(int countdownSeconds) {
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 2;
        msg.obj = countdownSeconds;
        return msg;
    }

    public final void setCountdownVisibility(boolean show) {
        runOnUiThread(() -> setWelfareVisible(show));
    }

    /**
     * The handler runs on the countdown thread, so UI changes go through runOnUiThread, and each
     * step posts the next message one second later.
     */
    public final void startCountdown(int countdown) {
        if (countdownThread == null) {
            countdownThread = new HandlerThread("welfare_cuntdown");
            countdownThread.start();
            countdownHandler = new Handler(countdownThread.getLooper()) {
                @Override
                public void handleMessage(android.os.Message msg) {
                    try {
                        int countdownSeconds = Integer.parseInt(msg.obj.toString());
                        // At zero or below, the label is hidden and the thread's own looper is
                        // quit from inside its handler.
                        if (countdownSeconds < 1) {
                            setCountdownVisibility(false);
                            final Thread current = Thread.currentThread();
                            getLooper().quit();
                            runOnUiThread(() -> clearCountdownThread(current));
                        } else {
                            // Example: starting at 3 shows 2 at once, 1 after one second and 0
                            // after two, and the message carrying 0 hides the label after three.
                            countdownSeconds = countdownSeconds - 1;
                            updateCountdownUi(countdownSeconds);
                            final int current = countdownSeconds;
                            countdownHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    countdownHandler.sendMessage(createCountdownMessage(current));
                                }
                            }, 1000L);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            };
            countdownHandler.sendMessage(createCountdownMessage(countdown));
        }
    }


    public final void updateCountdownUi(final int second) {
        runOnUiThread(() -> updateWelfareCountdown(second));
    }

    /**
     * 根据禁言状态置灰输入区
     */
    public final void refreshGroupMenuState() {
        // A muted user is always grayed; a muted group grays everyone except admins; otherwise the
        // input is normal. Nothing changes before group init data arrives.
        if (groupInitBean != null) {
            if ("1".equals(groupInitBean.getUserForbiddenState())) {
                conversationFragment.setGrayRongExtensionBg(true);
            } else if ("1".equals(groupInitBean.getForbiddenState())) {
                conversationFragment.setGrayRongExtensionBg(!isAdmin());
            } else {
                conversationFragment.setGrayRongExtensionBg(false);
            }
        }
    }

    public final void refreshGroupInfoCacheAndWatch() {
        // Only a live fans group sets the global anchor-living flag and redraws the fragment;
        // onDestroy resets the flag to 0.
        if (groupInitBean != null && groupInitBean.getAnchorGroupInfo() != null
                && groupInitBean.getAnchorGroupInfo().getIsFansGroup() == 1 && groupInitBean.getIsLive() == 1) {
            SettingManager.getInstance().setIsAnchorLiving(groupInitBean.getIsLive());
            conversationFragment.notifyData();
        }
    }

    public boolean isAdmin() {
        // utype "1" or "2" counts as admin; any other value, including null before group info
        // loads, does not.
        return "1".equals(groupUtype) || "2".equals(groupUtype);
    }

    public boolean isLiuLiuAssistantMessage() {
        // Compares the target against one fixed id.
        return "900000011".equals(targetId);
    }

    public final boolean isSpecialAccount() {
        // Compares the target against two fixed ids.
        return "900000006".equals(targetId) || "900000007".equals(targetId);
    }

    public final boolean isMatchCenterAccount() {
        // Compares the target against one fixed id.
        return "900000010".equals(targetId);
    }

    public final boolean isPrivateChat() {
        // Narrower than isPrivateType: also false when MessageTargetId marks the target as a
        // system chat.
        return !MessageTargetId.isSystemChat(targetId) && Conversation.ConversationType.PRIVATE.equals(conversationType);
    }

    public final boolean isPrivateType() {
        return Conversation.ConversationType.PRIVATE.equals(conversationType);
    }

    public final boolean isStranger() {
        return UserRelationshipManager.getInstance().isStrangerRelationship(targetId);
    }

    public final boolean isSystemChat() {
        return Conversation.ConversationType.SYSTEM.equals(conversationType);
    }

    /**
     * 非 cp 关系的好友且好友数达到 150 时显示亲密朋友入口
     */
    public final boolean isCloseFriend(IMPrivateInitBean bean) {
        // Example: existCoupling not "1", isFriend "1" and friendNum "150" give true; "149" or an
        // empty friendNum give false.
        if ("1".equals(bean.getExistCoupling())) {
            return false;
        }
        String friendNum = bean.getFriendNum();
        boolean enoughFriends = !TextUtils.isEmpty(friendNum) && Integer.parseInt(friendNum) >= 150;
        return "1".equals(bean.isFriend()) && enoughFriends;
    }

    public final void setFansGroupEntry(boolean living) {
        // The logo shows only for a living fans group; every other case hides it.
        if (living) {
            if (groupInitBean != null && groupInitBean.getAnchorGroupInfo().getIsFansGroup() == 1) {
                groupAnchorLivingLogo.setVisibility(View.VISIBLE);
                return;
            }
        }
        groupAnchorLivingLogo.setVisibility(View.GONE);
    }

    public final void showWelfarePrizeDialog(GroupWelfarePrizeBean bean) {
        String loginUid = UserInfoUtils.getLoginUID();
        if (TextUtils.isEmpty(loginUid)) {
            return;
        }
        boolean won = false;
        // A win dialog opens when the login uid is among the award uids; otherwise the no-win
        // message dialog opens; with no login uid nothing shows.
        for (String uid : bean.getAwardUids()) {
            if (loginUid.equals(uid)) {
                won = true;
                break;
            }
        }
        if (won) {
            new IM6WelfareWinDialog(this, bean).show();
            return;
        }
        new IM6WelfareMessageDialog(this, Boolean.FALSE).show();
    }

    public final boolean showLoveOnRoom(LoveOnRoom room) {
        // The banner shows only for a room whose uid is set and differs from both the login user
        // and the uid stored under KEY_SHOW_ANCHOR_UID, and whose video template is neither empty
        // nor "-1"; it also records videoRid and videoUid for the to-room button.
        String shownUid = (String) LocalKVDataStore.get("KEY_SHOW_ANCHOR_UID", "");
        if (room != null && !TextUtils.equals(shownUid, room.getUid()) && !TextUtils.isEmpty(room.getVideoTemplate())
                && !"-1".equals(room.getVideoTemplate()) && !TextUtils.isEmpty(room.getUid())
                && !UserInfoUtils.getLoginUID().equals(room.getUid())) {
            videoRid = room.getRid();
            videoUid = room.getUid();
            userSpic.setImageURI(Uri.parse(room.getPicuser()));
            if (userAliasText != null) {
                userAliasText.setText(room.getAlias());
            }
            if (liveStateText != null) {
                liveStateText.setText(room.getTemplateAlias());
            }
            imToRoomView.setVisibility(View.VISIBLE);
            return true;
        }
        imToRoomView.setVisibility(View.GONE);
        return false;
    }

    public final void showMultiFindMasterDialog() {
        String content = getResources().getString(R.string.multi_find_master_tips, targetAlias);
        new DialogUtils(this)
                .createConfirmDialog(1120, "提示", content, "取消", "确定",
                        new DialogUtils.DialogListener() {
                            @Override
                            public void positive(int id) {
                                findMaster();
                            }

                            @Override
                            public void negative(int id) {
                            }
                        }).show();
    }

    public final void findMaster() {
        presenter.findMsater(targetId);
    }

    public final void openRedEnvelope(String gid, String tuid) {
        Intent intent = new Intent(this, IMRedEnvelopeWithShellActivity.class);
        intent.putExtra("key_group_gid", gid);
        intent.putExtra("key_red_envelope_tuid", tuid);
        startActivity(intent);
    }

    public final void onPrivateRoomInvitation(boolean isMale, String uid) {
        // Users whose isShowEdit is anything other than "0" get no dialog; a null multi-user bean
        // lets it through.
        if (UserInfoUtils.getMultiUserBean() != null && !"0".equals(UserInfoUtils.getMultiUserBean().getIsShowEdit())) {
            return;
        }
        showApplyPrivateRoomDialog(isMale, uid);
    }

    public final void showApplyPrivateRoomDialog(boolean isMale, String uid) {
        String content = isMale ? ContextHolder.getContext().getResources().getString(R.string.multi_apply_private_room_male)
                : ContextHolder.getContext().getResources().getString(R.string.multi_apply_private_room_female);
        new DialogUtils(this)
                .createConfirmDialog(211, "提示", content, "考虑一下",
                        isMale ? "申请相亲" : "免费相亲", new DialogUtils.DialogListener() {
                            @Override
                            public void positive(int id) {
                                applyPrivateRoom(uid);
                            }

                            @Override
                            public void negative(int id) {
                            }
                        }).show();
    }

    public final void applyPrivateRoom(String uid) {
        new ApplyPrivateRoomRequest()
                .applyInPrivateRoom(uid, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable, "sendApplyPrivateRoom");
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        HandleErrorUtils.handleErrorResult(code, msg, ConversationActivity.this);
                    }
                }));
    }

    public final void openNearFriendH5(String tab) {
        // Target id and tab are appended to the base url; intimacy and CP icons pass tab "1", and
        // the close-friend entry passes "2".
        String url = H5Url.PRIVATE_FRIEND_NEAR_URL + targetId + "&tab=" + tab;
        IntentUtils.showH5DialogFragment(mActivity, url);
    }

    public final void showExtensionIcon() {
        if (isPrivateChat() && !extensionVisible) {
            giftIcon.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshBlockText() {
        getBottomDialog().setBlockText(voiceBlocked);
    }

    public final void refreshTopChatText() {
        getBottomDialog().setTopChatText(topChat);
    }

    public final void scheduleDismissTip() {
        // The add-friend tip closes itself five seconds after showing, unless the page is
        // destroyed first.
        Observable.timer(5L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(this::dismissAddFriendTip);
    }

    public final void scheduleAddFriendTip(boolean isFriend) {
        // Ten seconds after private init, a non-friend on an account that has never seen the tip
        // gets it; showAddFriendTip checks isFriend again in case the relation changed meanwhile.
        boolean shown = (Boolean) LocalKVDataStore.get("key_show_im_top_addfriend_top"
                + UserInfoUtils.getLoginUID(), Boolean.FALSE);
        if (!isFriend && !shown) {
            Observable.timer(10L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(this::showAddFriendTip);
        }
    }

    public final void bindClick(View view, Consumer<? super Unit> consumer) {
        if (view == null) {
            return;
        }
        // A null view is skipped, so optional layout views need no checks; clicks go through the
        // shared RxView transformer and the subscription ends at ON_DESTROY.
        RxView.clicks(view).compose(Rx2HelperUtils.INSTANCE.useRxViewTransformer())
                .observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(consumer);
    }

    public final void showWealthRank(V6ImageView view, UserLevelWrapBean bean) {
        UserLevelDisplay.Companion.displayWealthRankAutoSize(view, bean);
    }

    public final int getViewScreenY(View view) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public final void setAddFriendVisibility(int visibility) {
        getBottomDialog().setAddFriendVisibility(visibility);
    }


    /**
     * 加好友来源统计
     *
     * @param uid
     */
    public final void reportFriendRequest(String uid) {
        // Only fan and stranger relations are counted; any other relation reports nothing.
        String relation = UserRelationshipManager.getInstance().getRelation(uid);
        if ("2".equals(relation)) {//粉丝申请
            StatiscProxy.setEventTrackOfIMClickEvent("imFanRequest");
        } else if ("0".equals(relation)) {//陌生人申请
            StatiscProxy.setEventTrackOfIMClickEvent("imStrangerRequest");
        }
    }


    public final void focusInput() {
        // Focus is requested first, and the keyboard check waits 200 ms so the layout has time to
        // move the input if the keyboard opened.
        inputEditText.requestFocus();
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 输入框位置未变化说明软键盘未弹出
                if (getViewScreenY(inputEditText) != inputTop) {
                    return;
                }
                // Toggles the soft input only when the box has not moved, meaning no keyboard is
                // up yet; this avoids toggling a keyboard that requestFocus already opened back
                // off.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200L);
    }

    public final void hideKeyboard() {
        if (getCurrentFocus() == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final void showGiftBoxDialog() {
        FragmentManager manager = getSupportFragmentManager();
        // Reuses a gift box already in the fragment manager under its tag; otherwise a new one
        // comes from the service and its reference is kept so onPause can dismiss it.
        Fragment fragment = manager.findFragmentByTag("IMGiftBoxDialog");
        if (fragment == null) {
            if (giftBoxService == null) {
                giftBoxService = ARouter.getInstance().navigation(GiftBoxDialogService.class);
            }
            giftBoxDialog = (StatefulFullScreenFragmentDialog) giftBoxService.getGiftBoxFragment();
            giftBoxDialog.show(manager, "IMGiftBoxDialog");
        } else {
            ((StatefulFullScreenFragmentDialog) fragment).show();
        }
    }

    private void onGiftBox(IM6GiftboxEvent event) throws Exception {
        if (isPrivateChat())
            showGiftBoxDialog();
    }

    private void onExtensionExpand(RongExtensionExpandEvent event) throws Exception {
        if (!isPrivateChat()) {
            return;
        }
        // Ignored outside private chats. While the panel is open the gift and agency icons are
        // hidden; on close the gift icon returns, and the agency icon returns only when agencyType
        // is nonzero.
        extensionVisible = event.isVisible();
        giftIcon.setVisibility(extensionVisible ? View.GONE : View.VISIBLE);
        if (agencyType != 0 && !event.isVisible()) {
            agencyOpenIcon.setVisibility(View.VISIBLE);
        } else {
            agencyOpenIcon.setVisibility(View.GONE);
        }
    }

}
