/*
 * Runs a game room screen: one game view picked by the anchor uid fills the video area, and below
 * it sit bottom tabs for public chat, private chat, spectators and a "more" grid, plus a user
 * menu, a gift dialog and an input dialog. Messages, errors and speak-state changes passed to the
 * notify and receive methods are turned into what-codes on a WeakHandler, which changes the shared
 * chat lists and dialogs on the thread that built the activity. Room info from RoomInfoEngine goes
 * to processRoomInfo, which fills the lists, opens the chat socket and builds the public chat
 * page. chatMode records the selected tab, and refreshChatTabs redraws the tab colours, icons, top
 * lines and page visibility from it. Lifecycle methods stop the socket in onStop and reconnect it
 * in onRestart, and resetData clears the room state before loading a new room.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.adapter.MoreItemAdapter;
import cn.v6.garnetro.adapter.PublicMenuAdapter;
import cn.v6.garnetro.bean.AnchorPrompt;
import com.v6.room.bean.AuthKeyBean;
import cn.v6.garnetro.bean.ChatPermissionBean;
import cn.v6.garnetro.bean.MoreItemBean;
import cn.v6.garnetro.bean.RoomGiftStockBean;
import com.v6.room.bean.RoominfoBean;
import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.bean.UpdateGiftNumBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.bean.WrapUserInfo;
import cn.v6.garnetro.engine.EngineCallBack;
import cn.v6.garnetro.engine.GetUserVisibleEngine;
import cn.v6.garnetro.engine.RedInfoEngine;
import cn.v6.garnetro.engine.RoomInfoEngine;
import cn.v6.garnetro.gift.GiftSceneFactory;
import cn.v6.garnetro.gift.SpecialenterFactory;
import cn.v6.garnetro.listener.OnChatItemClickListener;
import cn.v6.garnetro.listener.OnCustomDialogListener;
import cn.v6.garnetro.listener.OnScrollToBottomListener;
import cn.v6.garnetro.listener.OnSendGiftListener;
import cn.v6.garnetro.listener.OnSwitchSpectatorOptionListener;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.socket.chat.GameLuckIndianaListener;
import cn.v6.garnetro.socket.chat.GamePlaneListener;
import cn.v6.garnetro.socket.chat.RoomStockGiftListener;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.surfaceanim.OnFinishAnimListener;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.ui.dialogfragment.PromtDialogFragment;
import cn.v6.garnetro.ui.phone.game.GameAmusementParkView;
import cn.v6.garnetro.ui.phone.game.GameBreakingEggView;
import cn.v6.garnetro.ui.phone.game.GameCupid;
import cn.v6.garnetro.ui.phone.game.GameListener;
import cn.v6.garnetro.ui.phone.game.GameLuckIndianaView;
import cn.v6.garnetro.ui.phone.game.GameTakeYouFly;
import cn.v6.garnetro.ui.phone.game.GameWhereIsTheEggView;
import cn.v6.garnetro.ui.phone.game.XiYouGamePage;
import cn.v6.garnetro.ui.phone.input.GameRoomInputDialog;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.utils.phone.DrawableUtils;
import cn.v6.garnetro.v6library.activity.DialogActivity;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.constants.PageIndex;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogFragmentUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.ChatPage;
import cn.v6.garnetro.widgets.phone.FansPage;
import cn.v6.garnetro.widgets.phone.GiftBoxDialog;
import cn.v6.garnetro.widgets.phone.SpectatorPage;
import cn.v6.garnetro.widgets.phone.UserManagerView;
import cn.v6.xiuchang.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏房activity
 */
public class GameRoomActivity extends BaseRoomActivity implements
		OnScrollToBottomListener, View.OnClickListener {
	static final String TAG = GameRoomActivity.class.getSimpleName();
	private int screenWidth = 0; // 屏幕宽度

	ImageView sendRedButton; // 发红包按钮

	RedInfoEngine redInfoEngine; // 拆红包info类
	RelativeLayout giftPageLayout;
	ImageView giftImage;
	GiftBoxDialog giftBoxDialog;
	/**
	 * Set from the room's allgetnum in processRoomInfo, then raised by one on each
	 * notifyPublicDataSetChanged call made with doCount true.
	 */
	int allGetNum;
	ImageView privateNewMsgIcon;
	NetworkReceiver networkReceiver;
	private Drawable transparentDrawable;
	private Drawable blackDrawable;
	private Dialog errorDialog;
	private Dialog chatLengthyDialog;
	private Dialog overquickDialog;
	/**
	 * Time in milliseconds of the last move of pendingPublicMsgs into publicMsgList; the handler
	 * moves them again only once 1000 ms have passed since then.
	 */
	private long lastNotifyTime;
	/**
	 * Last value a chat page passed to scrollBarState; when it is zero, refreshPublicAdapter and
	 * refreshPrivateAdapter redraw even a full list.
	 */
	private int scrollState;
	private MoreItemAdapter moreItemAdapter;
	ChatPage publicChatPage;
	ChatPage privateChatPage;
	private SpectatorPage spectatorPage; // 观众页面
	private GridView morePageGrid; // 更多面板gridView
	private AnimViewControl animViewControl;
	/**
	 * Scene factory that processWelcome hands to animViewControl; gift scenes use the
	 * GiftSceneFactory passed when the control is built in onCreate.
	 */
	private SpecialenterFactory specialEnterFactory = new SpecialenterFactory();
	View topLine4;
	TextView speakInput;
	RelativeLayout bottomItemsLayout;
	/**
	 * The single game view added to the video area in onCreate. Lifecycle and coin updates branch
	 * on its runtime type, while onDestroy, onBackPressed and createChatMsgSocket cast it to
	 * GameListener.
	 */
	private View gameView;
	/**
	 * Built on the first tap of the speak input and reused after that; handler messages 15 and 16
	 * refresh it only while it is showing.
	 */
	private GameRoomInputDialog roomInputDialog;
	/**
	 * Set and cleared by the "activity_confirm_show" and "activity_confirm_finish" event tags in
	 * onActivityEvent.
	 */
	boolean confirmShowing;
	/**
	 * User last stored by setUserInfo; a tap in the public menu grid acts on this user through
	 * viewerTabClick.
	 */
	UserInfoBean userInfo;
	TextView chatCommonText, chatPrivateText, spectatorText, moreText;
	ImageView chatCommonIcon, chatPrivateIcon, spectatorIcon, moreIcon;
	View topLine1, topLine2, topLine3;

	RoomInfoEngine roomInfoEngine;

	/**
	 * 粉丝信息
	 */
	public RelativeLayout fansPage;

	TranslateAnimation showAnimation;

	/**
	 * 守护榜
	 */
	public RelativeLayout guardPage;

	TranslateAnimation hideAnimation;

	TextView publicMenuName;

	GridView publicMenuGrid;

	/**
	 * 粉丝相关的
	 */
	public FansPage mFansPage;
	ImageView publicMenuClose;

	RelativeLayout userModelChatLayout;
	RelativeLayout userModelMoreLayout;

	PublicMenuAdapter publicMenuAdapter;

	RelativeLayout publicMenuWrapper;

	RelativeLayout publicChatLayout;
	RelativeLayout privateChatLayout;


	/**
	 * 礼物显示的topView它的父布局
	 */
	public FrameLayout showGiftPage;

	/**
	 * 普通房里 观众和更多 显示的父布局
	 */
	RelativeLayout spectatorLayout;
	RelativeLayout moreLayout;
	public TextView tv_spectator_num;
	int selectedTextColor;
	int unselectedTextColor;

	UserManagerView userManagerView;
	TextView redCountText;
	int topAnimDp = 43; // 广播条显示高度
	int bottomAnimDp = 60; // 广播条隐藏后位移像素高度
	long delayMs = 8000; // 通知显示不消失时间
	
	
    ArrayList<RoommsgBean> publicMsgList = new ArrayList<RoommsgBean>(); // 公共聊天
    ArrayList<RoommsgBean> privateMsgList = new ArrayList<RoommsgBean>(); // 私聊
    /**
     * Public messages that have arrived but are not yet in publicMsgList; only the handler reads
     * or changes it, so every access runs on one thread.
     */
    private ArrayList<RoommsgBean> pendingPublicMsgs = new ArrayList<RoommsgBean>();
    private boolean pendingPublicNotify = false;
    boolean isActivityVisible = false;// 当前Activity是否可视
    
    /**
     * 是否暂停刷新公共聊天列表
     */
    public boolean pauseNotifyListUpdate = false;
	/**
	 * Queue read by handler message 42, which drops its head and sends on the next entry; opening
	 * the spectator or more tab empties it.
	 */
	private List<Gift> giftList = new ArrayList<Gift>();
    boolean chatRefreshEnabled = true; // 是否刷新聊天
    /**
     * Read from the isDestoryLocalRoomInfo intent extra, and true when that extra is absent.
     */
    private boolean destroyLocalRoomInfo = true; // 是否销毁公聊列表和私聊列表标志位
    
    public WrapRoomInfo getWrapRoomInfo() {
    	return mWrapRoomInfo;
    }
    
    public void setPauseNotifyListUpdate (boolean state){
    	this.pauseNotifyListUpdate = state;
    }
    
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and every
     * handleMessage case runs there. It holds the activity only through a weak reference.
     */
    WeakHandler handler = new WeakHandler(this);
    private boolean isInitialized = false;

    /**
     * chatMode takes one of these four values, one per bottom tab; notifyPublicDataSetChanged also
     * compares a message's chat style with the public (11) and spectator (13) values.
     */
    private final int chatTypePublic = 11; // 公共聊天
    private final int chatTypePrivate = 12; // 私聊
    private final int chatTypeSpectator = 13;// 观众
    private final int chatTypeMore = 14;

    // 聊天模式
    int chatMode = chatTypePublic;
    
    private int tabIndex = 0 ;
    
    private int pageIndex = 0 ;
    private boolean chatEnabled = true;
    private int unreadCount = 0 ;
    ArrayList<RepertoryBean> repertoryList = new ArrayList<RepertoryBean>();
	/**
	 * Passed to every ChatMsgSocket built in createChatMsgSocket; both of its overrides do
	 * nothing.
	 */
	private ChatSocketCallBackImpl chatSocketCallback = new ChatSocketCallBackImpl(){

		public void onErrorInput() {
		}

		public void onCharged() {
		}
	};

	
	/**
	 * Maps msg.what to work: 10 errors, 1 and 11111 public chat, 2 private chat, 3 red-packet
	 * info, 6 allow speaking, 11 fans refresh, 15 and 16 input dialog state, 17 scroll public
	 * chat, 42 gift queue, 20 open the input. The notify and receive methods of the activity send
	 * these codes.
	 */
	public static class WeakHandler extends Handler{
		private final WeakReference<GameRoomActivity> activityRef;

		WeakHandler(GameRoomActivity activity) {
			activityRef = new WeakReference<GameRoomActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The activity is read from the weak reference once, and every case below uses that
			// same reference.
			GameRoomActivity activity = activityRef.get();
			switch (msg.what) {
			case 10:
				// Flags 101, 102 and 113 each open DialogActivity with the error text and close
				// this room. Flag 105 opens the six-coin dialog. Any other flag shows a plain
				// error dialog, and only when the content is non-empty. Nothing is shown once the
				// activity is finishing.
				ErrorBean errorBean = (ErrorBean) msg.obj;
				if (!activity.isFinishing()) {
					if ("101".equals(errorBean.getFlag())) {

						Intent intent = new Intent(activity,
								DialogActivity.class);
						intent.putExtra("msg", errorBean.getContent());
						activity.startActivity(intent);
						activity.finish();
					} else if ("102".equals(errorBean.getFlag())) {
						Intent intent = new Intent(activity,
								DialogActivity.class);
						intent.putExtra("msg", errorBean.getContent());
						activity.startActivity(intent);
						activity.finish();
					} else if ("113".equals(errorBean.getFlag())) {
						Intent intent = new Intent(activity,
								DialogActivity.class);
						intent.putExtra("msg", errorBean.getContent());
						activity.startActivity(intent);
						activity.finish();
					} else if ("105".equals(errorBean.getFlag())) {
						activity.show6CoinNotEnoughTextDialog(errorBean.getContent());
					}
					else{
						String content = errorBean.getContent();
						if (!TextUtils.isEmpty(content)) {
							activity.showErrorDialog(content);
						}
					}
				}
				break;
			case 1:
				// 普通的聊天消息
				RoommsgBean bean = (RoommsgBean) msg.obj;
				activity.pendingPublicMsgs.add(bean);
				// Public messages are buffered in pendingPublicMsgs and flushed into publicMsgList
				// at most once per 1000 ms, and never while pauseNotifyListUpdate is set. Messages
				// held back are flushed by an empty batch (case 11111) posted 1000 ms later, repeated
				// while updates stay paused. After a flush the oldest entries are dropped until
				// fewer than 200 remain: 195 stored plus 10 pending gives 205, then five removals
				// leave 199.
				if (System.currentTimeMillis() - activity.lastNotifyTime >= 1000 && !activity.pauseNotifyListUpdate) {
					activity.publicMsgList.addAll(activity.pendingPublicMsgs);
					while (activity.publicMsgList.size() >= 200) {
						activity.publicMsgList.remove(0);
					}
					activity.refreshPublicAdapter();
					activity.pendingPublicMsgs.clear();
					activity.lastNotifyTime = System.currentTimeMillis();
				} else if (!hasMessages(11111)) {
					// The hasMessages check keeps no more than one delayed flush queued, so a
					// burst of 50 held-back messages still schedules only one retry.
					sendMessageDelayed(obtainMessage(11111, new ArrayList<RoommsgBean>()), 1000);
				}
				break;
			case 2:
				// 私聊的消息
				RoommsgBean msgBean = (RoommsgBean) msg.obj;
				// At 200 entries the oldest message at index 0, which can be the private notice
				// that processRoomInfo put first, is removed before the new one is added.
				if (activity.privateMsgList.size() >= 200) {
					activity.privateMsgList.remove(0);
				}
				activity.privateMsgList.add(msgBean);
				activity.refreshPrivateAdapter();
				// The badge appears only when another tab is selected; refreshChatTabs hides it
				// again when the private tab is chosen.
				if (activity.chatMode != activity.chatTypePrivate)
					activity.privateNewMsgIcon.setVisibility(View.VISIBLE);
				break;
			case 3:
				// Fetching red-packet info needs a logged-in user, and it uses the redInfoEngine
				// built in initData.
				if (UserInfoUtils.getUserBean() != null) {
					String uid = UserInfoUtils.getUserBean().getId();
					String encpass = Provider
							.readEncpass(PhoneApplication.mContext);
					activity.redInfoEngine.getRedInfo(uid, encpass);
				}
				break;
			case 6:

				// Sent 1500 or 6000 ms after initListener or resetData, depending on the user's
				// coin6all; until then isCanSpeak keeps whatever value it had.
				activity.isCanSpeak = true;
				break;
			case 11:
				// Sent by receiveFansTm right after it has stored the new fans time on mFansPage.
				activity.mFansPage.updateNowFans();
				break;
			case 15:
				// Messages 15 and 16 both refresh the input dialog, and only while it is open;
				// message 16 also carries the speak state in arg1.
				if (activity.roomInputDialog != null && activity.roomInputDialog.isShowing()) {
					activity.roomInputDialog.updateState();
				}
				break;
			case 16:
				if (activity.roomInputDialog != null && activity.roomInputDialog.isShowing()) {
					activity.roomInputDialog.updateState();
				}
				break;
			case 17:
				// Scrolls the public chat through setSelection; processRoomInfo sends this 3000 ms
				// after a room load and onActivityResult sends it 1000 ms after request 9999.
				if (activity.publicChatPage!= null) {
					activity.publicChatPage.setSelection();
				}
				break;
			case 42:
				// Drops the gift at the head of giftList and, if any gifts remain, sends the new
				// head as a what=0 message; an empty list is left unchanged.
				if (activity.giftList.size() > 0)
					activity.giftList.remove(0);
				if (activity.giftList.size() > 0) {
					Message giftMsg = Message.obtain();
					giftMsg.obj = activity.giftList.get(0);
					giftMsg.what = 0;
					sendMessage(giftMsg);
				}
				break;
			case 20:
				// The click goes through onClick, which opens the input dialog; viewerTabClick
				// sends this 300 ms after @ta or a whisper is chosen.
				activity.speakInput.performClick();
				break;
			case 11111:
				// Takes a whole batch from the list overload of notifyPublicDataSetChanged, or the
				// empty list of a delayed retry, and applies the same 1000 ms throttle and
				// 200-entry trim as message 1.
				List<RoommsgBean> beans = (List<RoommsgBean>) msg.obj;
				activity.pendingPublicMsgs.addAll(beans);
				if (System.currentTimeMillis() - activity.lastNotifyTime >= 1000 && !activity.pauseNotifyListUpdate) {
					activity.publicMsgList.addAll(activity.pendingPublicMsgs);
					while (activity.publicMsgList.size() >= 200) {
						activity.publicMsgList.remove(0);
					}
					activity.refreshPublicAdapter();
					activity.pendingPublicMsgs.clear();
					activity.lastNotifyTime = System.currentTimeMillis();
				} else if (!hasMessages(11111)) {
					sendMessageDelayed(obtainMessage(11111, new ArrayList<RoommsgBean>()), 1000);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_gameroom_main);
		initDialogUtils();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        userManagerView = (UserManagerView)findViewById(R.id.smoothView);
        userManagerView.setOnScrollStateListener(new UserManagerView.OnScrollStateListener() {
            @Override
            public void refreshImg(View Settingphoto) {
            }

            @Override
            public void changeState(int state) {
            }
        });

        isActivityVisible = true;
		// 首先去bundle里面取得传递过来的参数
        Intent getIntent = getIntent();
        // rid and ruid come from the starting intent; ruid selects the game view below and is sent
        // with every room info request.
        rid = getIntent.getStringExtra("rid");
        ruid = getIntent.getStringExtra("ruid");
        destroyLocalRoomInfo = getIntent.getBooleanExtra("isDestoryLocalRoomInfo", true);
        // The two drawables are loaded once and have their callbacks cleared in onDestroy.
        if(transparentDrawable == null) {
            transparentDrawable = getResources().getDrawable(R.drawable.transparent);
        }
        if(blackDrawable == null) {
            blackDrawable = getResources().getDrawable(R.drawable.black);
        }
		
		// Without a logged-in user that has an id, the room is closed; finish() returns normally,
		// so the rest of onCreate still runs.
		UserBean userBean = UserInfoUtils.getUserBean();
		if (userBean != null && userBean.getId() != null) {
			// 访问房间
			requestUserVisible(userBean.getId());
		} else{
			finish();
		}
		// 动画播放view
		AnimSurfaceViewTouch surfaceImage = (AnimSurfaceViewTouch) findViewById(R.id.anim_surface_view);
		// When a gift or entry animation ends, refreshChat moves the public chat back to its
		// selection.
		animViewControl = new AnimViewControl(surfaceImage, new GiftSceneFactory(), new OnFinishAnimListener() {
			@Override
			public void onFinish() {
				refreshChat();
			}
		});
		
		RelativeLayout videoShowRLayout = (RelativeLayout)findViewById(R.id.video_show_ll);
		// ruid is matched against six game uids. GameAmusementParkView is added to the ignored
		// views of userManagerView only when SDK_INT is above 18, while GameLuckIndianaView is
		// always added.
		if(CommonStrs.UID_GAME_BREAK_EGG.equals(ruid)){
			gameView = new GameBreakingEggView(this);
		}else if(CommonStrs.UID_GAME_WHERE_IS_THE_EGG.equals(ruid)){
			gameView = new GameWhereIsTheEggView(this);
		}else if(CommonStrs.UID_GAME_AMUSEMENT_PARK.equals(ruid)){
			gameView = new GameAmusementParkView(this);
			if(Build.VERSION.SDK_INT > 18){
				userManagerView.addIgnoredView((GameAmusementParkView)gameView);
			}
		} else if(CommonStrs.UID_GAME_TAKE_YOU_FLY.equals(ruid)){
			gameView = new GameTakeYouFly(this);
		} else if(CommonStrs.UID_GAME_CUPID.equals(ruid)){
			gameView = new GameCupid(this);
		} else if(CommonStrs.UID_GAME_LUCK_INDIANA.equals(ruid)){
			gameView = new GameLuckIndianaView(this);
			userManagerView.addIgnoredView((GameLuckIndianaView)gameView);
		}
		videoShowRLayout.addView(gameView);
		// Both the game view and its container get the player height from DisPlayUtil.
		DisPlayUtil.setPlayerHeight(this, gameView);
		DisPlayUtil.setPlayerHeight(this, videoShowRLayout);
		
		// Posting with zero delay runs these steps on a later pass of the message loop, after
		// onCreate has returned. initView must come first, because initData uses publicMenuGrid
		// and initListener uses the views that initView finds.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initView();
				initData();
				initListener();
				initAnimation();
			}
		},0);
	}
	private void initDialogUtils() {
		// Also called by the dialog methods when mDialogUtils is still null.
		mDialogUtils = new DialogUtils(this);
	}

	/**
	 * 初始化底部Tab、公共菜单等控件
	 */
	void initView() {
		// These two colours are what setTabTextColors applies to the selected and unselected tabs.
		selectedTextColor = getResources().getColor(R.color.room_second_titlebar_textcolor_checked);
		unselectedTextColor = getResources().getColor(R.color.room_second_titlebar_textcolor_unchecked);
		tv_spectator_num = (TextView) findViewById(R.id.tv_spectator_num);
		// The spectator count starts black; refreshChatTabs later gives it the spectator tab's
		// colour.
		tv_spectator_num.setTextColor(getResources().getColor(R.color.black));
		publicMenuName = (TextView) findViewById(R.id.public_menu_name);
		publicMenuGrid = (GridView) findViewById(R.id.public_menu);
		publicMenuWrapper = (RelativeLayout) findViewById(R.id.public_menu_wrapper);
		publicMenuClose = (ImageView) findViewById(R.id.public_menu_close);
		publicChatLayout = (RelativeLayout) findViewById(R.id.rl_public_chat);
		privateChatLayout = (RelativeLayout) findViewById(R.id.rl_private_chat);
		spectatorLayout = (RelativeLayout) findViewById(R.id.rl_spectator);
		moreLayout = (RelativeLayout) findViewById(R.id.rl_more);
		userModelChatLayout = (RelativeLayout) findViewById(R.id.user_model_chat);
		userModelMoreLayout = (RelativeLayout) findViewById(R.id.user_model_more);
		redCountText = (TextView) findViewById(R.id.tv_red);
		// The red-packet count and the send button both start hidden.
		redCountText.setVisibility(View.GONE);
		speakInput = (TextView) findViewById(R.id.iv_speak);
		speakInput.setHint(getResources().getString(R.string.str_game_chat_hint));
		bottomItemsLayout = (RelativeLayout) findViewById(R.id.rl_bottom_items);
		sendRedButton = (ImageView) findViewById(R.id.ll_send_red);
		sendRedButton.setVisibility(View.GONE);
		giftImage = (ImageView) findViewById(R.id.iv_gift);
		giftPageLayout = (RelativeLayout) findViewById(R.id.giftPage);
		fansPage = (RelativeLayout) findViewById(R.id.fansPage);
		guardPage = (RelativeLayout) findViewById(R.id.guardPage);
		showGiftPage = (FrameLayout) findViewById(R.id.showGiftPage);
		chatCommonText = (TextView) findViewById(R.id.tv_chat_common);
		chatPrivateText = (TextView) findViewById(R.id.tv_chat_private);
		spectatorText = (TextView) findViewById(R.id.tv_spectator);
		moreText = (TextView) findViewById(R.id.tv_more);
		chatCommonIcon = (ImageView) findViewById(R.id.iv_chat_common);
		chatPrivateIcon = (ImageView) findViewById(R.id.iv_chat_private);
		spectatorIcon = (ImageView) findViewById(R.id.iv_spectator);
		moreIcon = (ImageView) findViewById(R.id.iv_more);
		privateNewMsgIcon = (ImageView) findViewById(R.id.iv_private_new_msg);
		topLine1 = findViewById(R.id.top_line1);
		topLine2 = findViewById(R.id.top_line2);
		topLine3 = findViewById(R.id.top_line3);
		topLine4 = findViewById(R.id.top_line4);
		// Code 1 shows only the public tab's top line, which matches the starting chatMode.
		updateTabVisibility(1);
	}

	/**
	 * 注册网络变化广播，初始化红包引擎和公共菜单
	 */
	void initData() {
		// The receiver stays registered until onDestroy unregisters it.
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		networkReceiver = new NetworkReceiver();
		registerReceiver(networkReceiver, filter);
		isActivityVisible = true;
		// RedInfoEngine is built only when a user is logged in or no network is found; handler
		// message 3 calls it.
		if (UserInfoUtils.getUserBean() != null || !NetworkState.checkNet(this)) {
			redInfoEngine = new RedInfoEngine(new EngineCallBack() {
				@Override
				public void onSuccess(Object object) {
				}

				@Override
				public void onPrepare() {
				}

				@Override
				public void onLoading(Object object) {
				}

				@Override
				public void onFinish() {
				}

				@Override
				public void onFail(Object object) {
				}

				@Override
				public void onError(Object object) {
				}
			});
		}
		publicMenuAdapter = new PublicMenuAdapter(this);
		publicMenuGrid.setAdapter(publicMenuAdapter);
	}

	/**
	 * 设置点击监听，并访问房间获取房间信息
	 */
	void initListener() {
		// Every one of these clicks goes to onClick, which ignores them until mWrapRoomInfo has
		// been set.
		publicChatLayout.setOnClickListener(this);
		privateChatLayout.setOnClickListener(this);
		spectatorLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		sendRedButton.setOnClickListener(this);
		speakInput.setOnClickListener(this);
		giftImage.setOnClickListener(this);
		publicMenuClose.setOnClickListener(this);
		// The grid position becomes the viewerTabClick type, so the menu order must match cases 0
		// to 7 there; the target is the user stored by showUserMenu.
		publicMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				viewerTabClick(userInfo, position);
			}
		});
		// uid is null for guests.
		String uid = UserInfoUtils.getUserBean() != null ? UserInfoUtils.getUserBean().getId() : null;
		// Only onSuccess is handled, and it passes the result to processRoomInfo; failures and
		// errors change nothing.
		roomInfoEngine = new RoomInfoEngine(new EngineCallBack() {
			@Override
			public void onSuccess(Object object) {
				processRoomInfo((WrapRoomInfo) object);
			}

			@Override
			public void onPrepare() {
			}

			@Override
			public void onLoading(Object object) {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFail(Object object) {
			}

			@Override
			public void onError(Object object) {
			}
		});
		String encpass = Provider.readEncpass(PhoneApplication.mContext);
		// The first request uses the "common" type; onActivityResult and resetData also send
		// "priv".
		roomInfoEngine.getRoomInfoByUid("common", uid, encpass, ruid);
		if (UserInfoUtils.getUserBean() != null) {
			sendRedButton.setEnabled(true);
		}
		if (UserInfoUtils.getUserBean() != null) {
			// parseLong throws NumberFormatException when coin6all is not a whole number. A user
			// with coin6all of 10 or more may speak after 1500 ms, others after 6000 ms, and both
			// go through handler message 6.
			long coin6_all = Long.parseLong(UserInfoUtils.getUserBean().getCoin6all());
			// 延时后允许发言
			if (coin6_all >= 10) {
				handler.sendEmptyMessageDelayed(6, 1500);
			} else {
				handler.sendEmptyMessageDelayed(6, 6000);
			}
		}
	}

	/**
	 * 初始化广播条的显示和隐藏动画
	 */
	void initAnimation() {
		// The show animation starts topAnimDp (43 dp) above the view's place and slides to it in
		// 250 ms; at density 2 that is from -86 px to 0.
		showAnimation = new TranslateAnimation(0.0f, 0.0f, -DensityUtil.dip2px(topAnimDp), 0.0f);
		showAnimation.setInterpolator(new LinearInterpolator());
		showAnimation.setDuration(250);
		// The hide animation starts bottomAnimDp (60 dp) below, which is 120 px at density 2, and
		// slides back to offset 0 in 250 ms.
		hideAnimation = new TranslateAnimation(0.0f, 0.0f, DensityUtil.dip2px(bottomAnimDp), 0.0f);
		hideAnimation.setInterpolator(new LinearInterpolator());
		hideAnimation.setDuration(250);
	}

	/**
	 * 点击某个用户，记录用户信息并显示公共菜单
	 */
	void showUserMenu(UserInfoBean userInfoBean) {
		// The user is stored before the menu opens, so the next tap in the menu grid acts on them.
		setUserInfo(userInfoBean);
		showPublicMenu(userInfoBean.getUname());
	}

	/**
	 * 处理房间信息：创建聊天socket、公聊页和私聊公告
	 */
	void processRoomInfo(WrapRoomInfo wrapRoomInfo) {
		// A null result is ignored and the previous room info stays in place.
		if (wrapRoomInfo != null) {
			mWrapRoomInfo = wrapRoomInfo;
			RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
			// With 35 users in the room, the spectator label reads "(35)".
			String spectatorNum = "(" + wrapRoomInfo.getWrapUserInfo().getNum() + ")";
			tv_spectator_num.setText(spectatorNum);
			// The uid falls back to a visitor id for guests, and encpass is empty unless the user
			// is logged in.
			String uid = UserInfoUtils.getUidWithVisitorId();
			String encpass = UserInfoUtils.isLogin() ? Provider.readEncpass() : "";
			String allgetnum = wrapRoomInfo.getLiveinfoBean().getAllgetnum();
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(0);
			numberFormat.setMaximumIntegerDigits(64);
			// Integer.parseInt throws NumberFormatException if allgetnum is not a whole number
			// within int range.
			allGetNum = Integer.parseInt(allgetnum);
			// The room's messages and the private notice come with the first room info since the
			// lists were emptied; the notice heads privateMsgList from then on, so a later room
			// info (the "priv" fetch, or the one after request 9999) adds neither again.
			boolean firstRoomInfo = privateMsgList.isEmpty();
			if (firstRoomInfo) {
				publicMsgList.addAll(wrapRoomInfo.getPublicRoommsgBeans());
			}
			String roomId = roominfoBean.getId();
			// The socket is built only when none exists yet; see createChatMsgSocket.
			createChatMsgSocket(uid, encpass, wrapRoomInfo.getRoominfoBean().getId());
			// The public chat page is built once and reused.
			if (publicChatPage == null) {
				publicChatPage = new ChatPage(this, publicMsgList, roomId, "PUBLIC", this);
				publicChatPage.setOnChatOnlickListener(new OnChatItemClickListener() {
					@Override
					public boolean onLongChatItemClick(RoommsgBean list) {
						// 长按聊天条目 打开长按dialog
						longClickItemDialog(list);
						return false;
					}

					@Override
					public void onChatItemClick(RoommsgBean item) {
						processRoomMsgClick(item);
					}
				});
				userModelChatLayout.addView(publicChatPage);
			}
			// Three seconds later, message 17 scrolls the public chat to its selection.
			handler.sendEmptyMessageDelayed(17, 3000);
			// 私聊公告作为第一条私聊消息
			String privnote = wrapRoomInfo.getRoomParamInfoBean().getPrivnote();
			// Html2Text turns the HTML private notice into plain text; a null privnote is appended
			// by StringBuffer as the text "null".
			String privnoteText = Html2Text.Html2Text(new StringBuffer().append(privnote).toString());
			RoommsgBean privnoteBean = new RoommsgBean();
			privnoteBean.setContent(privnoteText);
			privnoteBean.setTo("我");
			privnoteBean.setTm(DateUtil.getHourMinuteCurr());
			// torid is the logged-in user's rid, or "0" for guests.
			if (UserInfoUtils.getUserBean() != null) {
				privnoteBean.setTorid(UserInfoUtils.getUserBean().getRid());
			} else {
				privnoteBean.setTorid("0");
			}
			if (firstRoomInfo) {
				privateMsgList.add(privnoteBean);
			}
			// The private page is built here only if the private tab is already selected;
			// otherwise chatChange or refreshChatTabs builds it the first time that tab is used.
			if (chatMode == chatTypePrivate) {
				if (privateChatPage == null) {
					createPrivateChatPage(this, privateMsgList, wrapRoomInfo.getRoominfoBean().getId(), this);
					userModelChatLayout.addView(privateChatPage);
				}
				privateChatPage.setVisibility(View.VISIBLE);
			}
			refreshPrivateAdapter();
			handler.sendEmptyMessageDelayed(7, delayMs);
			// The spectator page is updated only while its tab is selected; otherwise it is built
			// from mWrapRoomInfo the first time that tab is chosen.
			if (chatMode == chatTypeSpectator) {
				setSpectatorPageRoomInfo(wrapRoomInfo);
			}
		}
	}

	/**
	 * 访问房间
	 * @param uid
	 */
	private void requestUserVisible(String uid) {
		// Tells the server the user is visiting; every callback ignores the result.
		GetUserVisibleEngine visibleEngine = new GetUserVisibleEngine(
				new EngineCallBack() {
					@Override
					public void onSuccess(Object object) {
					}

					@Override
					public void onPrepare() {

					}

					@Override
					public void onLoading(Object object) {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFail(Object object) {

					}

					@Override
					public void onError(Object object) {

					}
				});
		String encpass = Provider.readEncpass(PhoneApplication.mContext);
		visibleEngine.getUserVisible(uid, encpass);
	}
	/**
	 *  滑动列表中获取 观众列表
	 */
	public List<UserInfoBean> initChatListData() {
        // Requires mWrapRoomInfo. It copies all users, drops the last one and, unless whispering,
        // puts an "所有人" entry with uid "-1" in front. For example, 5 users give 4 plus the entry,
        // 5 in all.
        allChatList = new ArrayList<UserInfoBean>();
        WrapUserInfo wrapUserInfoBean = mWrapRoomInfo.getWrapUserInfo();
        allChatList.addAll(wrapUserInfoBean.getAllList());
        if(allChatList.size() > 0){
            allChatList.remove(allChatList.size() - 1);
        }
        tempUserInfoBean = new UserInfoBean();
        tempUserInfoBean.setUname("所有人");
        tempUserInfoBean.setUid("-1");
		if (!isChatQuietly) {
			allChatList.add(0, tempUserInfoBean);
		}
		return allChatList;
	}

	public void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}
	/**
	 * 更新公共滑动列表
	 */
	public void notifyPublicChatAdapter(){
		// Skipped when no public page exists or while the open gift dialog has turned
		// chatRefreshEnabled off.
		if(publicChatPage!= null)
		if(chatRefreshEnabled){
			publicChatPage.notifyAdapter();
		}
	}
	/**
	 * 创建私聊 页面
	 * 
	 * @param context
	 * @param privateList
	 */
	public void createPrivateChatPage(Context context, List<RoommsgBean> privateList,String rid,OnScrollToBottomListener scrollToBottomListener) {
		// Items act as they do on the public page: a long press opens the long-click dialog and a
		// tap goes to processRoomMsgClick.
		privateChatPage = new ChatPage(context, privateList, rid, "PUBLIC",scrollToBottomListener);
		privateChatPage.setOnChatOnlickListener(new OnChatItemClickListener() {
			@Override
			public boolean onLongChatItemClick(RoommsgBean list) {
				// 长按聊天条目 打开长按dialog
				longClickItemDialog(list);
				return false;
			}

			@Override
			public void onChatItemClick(RoommsgBean item) {
				processRoomMsgClick(item);
			}
		});
	}

	/**
	 * 刷新 私聊 聊天列表
	 */
	public void notifyPrivateChatAdapter() {
		if (privateChatPage != null) {
			privateChatPage.notifyAdapter();
		}
	}

	/**
	 * 创建观众页面
	 * @param context
	 */
	public void createSpectatorPage(Context context,WrapRoomInfo wrapRoomInfo){
		// Option 0 switches between spectators and room managers; any other option hides the
		// bottom option bar, since 8 is View.GONE.
		spectatorPage = new SpectatorPage(context,wrapRoomInfo,new OnSwitchSpectatorOptionListener(){

			@Override
			public void onSwitchOption(int position) {
				if(position == 0){
					switchSpectator();
				}else{
					setSpectatorBottomVisible(8);
				}
				
			}});
	}
	/**
	 * 刷新观众页面
	 */
	public void setSpectatorPageRoomInfo(WrapRoomInfo wrapRoomInfo) {
		if (spectatorPage != null) {
			spectatorPage.setRoomInfo(wrapRoomInfo);
		}
	}
	/**
	 * 显示观众页底部 《全部观众  |  房管列表》 提示信息条
	 * @param show
	 */
	public void setSpectatorBottomVisible(int show){
		// show takes a View visibility constant, and spectatorPage must already exist.
		View bottomTip = spectatorPage.findViewById(R.id.ll_spectator_option);
		bottomTip.setVisibility(show);
	}
	/**
	 * 切换《观众》与《房管》
	 */
	public void switchSpectator(){
		// Needs spectatorPage, which onClick builds when the spectator tab is first chosen.
		spectatorPage.switchSpectator();
	}
	/**
	 * 创建更多页面
	 * 
	 * @param itemList
	 */
	public void createMorePage(ArrayList<MoreItemBean> itemList) {
		// The grid is built in code with four centred columns, a white background and a
		// transparent selector, so tapped items get no highlight.
		morePageGrid = new GridView(this);
		morePageGrid.setBackgroundColor(Color.WHITE);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		morePageGrid.setLayoutParams(layoutParams);
		float density = getResources().getDisplayMetrics().density;
		morePageGrid.setVerticalSpacing((int)(density*15));
		morePageGrid.setVerticalSpacing((int) getResources().getDimension(R.dimen.room_more_gridview_horizonal_edge));
		morePageGrid.setGravity(Gravity.CENTER);
		Resources resources = getResources();
		ColorDrawable color = new ColorDrawable(resources.getColor(android.R.color.transparent));
		morePageGrid.setSelector(color);
		morePageGrid.setNumColumns(4);
		// The left and right padding come from the horizontal-edge dimension, the top padding from
		// room_more_gridview_top, and the bottom padding is 0.
		int horizontalEdge = (int) getResources().getDimension(R.dimen.room_more_gridview_horizonal_edge);
		int topEdge = (int) getResources().getDimension(R.dimen.room_more_gridview_top);
		int verticalEdge = (int) getResources().getDimension(R.dimen.room_more_gridview_horizonal_edge);
		morePageGrid.setPadding(horizontalEdge, topEdge, verticalEdge, 0);
		// moreItemAdapter is kept because its count decides what a tap on the more grid does.
		moreItemAdapter = new MoreItemAdapter(this, itemList);
		morePageGrid.setAdapter(moreItemAdapter);
	}

	/**
	 * 初始化 普通房聊、私聊、观众、更多 可见或不可见
	 */
	public void setCommonPageVisible(int publicChat, int privateChat,
			int spectator, int more) {
		// The arguments are View visibility values, 0 for VISIBLE and 8 for GONE; a page that has
		// not been built yet is skipped.
		if (spectatorPage != null) {
			spectatorPage.setSpectatorPageVisible(spectator);
		}
		if (morePageGrid != null) {
			morePageGrid.setVisibility(more);
		}
		if(publicChatPage!=null){
			publicChatPage.setFansPageVisible(publicChat);
		}
		if(privateChatPage!= null)
		privateChatPage.setFansPageVisible(privateChat);
	}

	/**
	 * 点击了公共聊天中的某个人，出现所定名单菜单
	 * 
	 * @param userName
	 */
	public void showPublicMenu(String userName) {
		// The name is set only when the menu was hidden, so a second call while it is open keeps
		// the first name.
		if (publicMenuWrapper.getVisibility() != View.VISIBLE) {
			publicMenuWrapper.setVisibility(View.VISIBLE);
			Animation a = AnimationUtils.loadAnimation(this,
					R.anim.public_menu_in);
			publicMenuWrapper.startAnimation(a);
			publicMenuName.setText(userName);
		}
	}

	/**
	 * 隐藏所点名单
	 */
	public void hidePublicMenu() {
		// The wrapper is set to GONE only when the out animation ends, so the slide-out stays
		// visible.
		Animation a = AnimationUtils.loadAnimation(this, R.anim.public_menu_out);
		a.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				publicMenuWrapper.setVisibility(View.GONE);
			}
		});
		publicMenuWrapper.startAnimation(a);
	}

	/**
	 * 刷新
	 * 
	 * @param bean
	 */
	public void notifyPublicDataSetChanged(RoommsgBean bean, boolean doCount) {
		// A message goes on only if its chat style is neither public (11) nor spectator (13), or
		// if its frid is non-empty and differs from rid. For example, style 11 with frid equal to
		// rid is dropped, but style 11 with frid "123" in room "456" goes on as handler message 1.
		if ((bean.getChatStyle() != chatTypeSpectator && bean.getChatStyle() != chatTypePublic)
				|| (!TextUtils.isEmpty(bean.getFrid()) && !bean.getFrid().equals(rid))) {
			pendingPublicNotify = doCount;
			if (doCount) {
				allGetNum++;
			}
			Message msg = Message.obtain();
			msg.obj = bean;
			msg.what = 1;
			handler.sendMessage(msg);
		}

	}

	/**
	 * The whole batch goes on as message 11111 without the chat-style filter, and allGetNum rises
	 * by one per batch, not once per message.
	 */
	public void notifyPublicDataSetChanged(List<RoommsgBean> beans,
			boolean doCount) {
		pendingPublicNotify = doCount;
		if (doCount) {
			allGetNum++;
		}
		Message msg = Message.obtain();
		msg.obj = beans;
		msg.what = 11111;
		handler.sendMessage(msg);
	}

	/**
	 * Only messages the logged-in user sent (fid) or receives (toid) reach the private list;
	 * guests get none.
	 */
	public void notifyPrivateDataSetChanged(RoommsgBean bean) {
		Message msg = Message.obtain();
		if (UserInfoUtils.getUserBean() != null) {
			String uid = UserInfoUtils.getUserBean().getId();
			if (uid.equals(bean.getFid()) || uid.equals(bean.getToid())) {
				msg.obj = bean;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * Passes the new user list to the spectator page if it exists, and to the input dialog only
	 * while that dialog is showing.
	 */
	public void receiveAllChatList(WrapUserInfo wrapUserInfoBean) {
		if (spectatorPage != null) {
			spectatorPage.updateSpectator(wrapUserInfoBean);
			spectatorPage.updateSpectatorList(wrapUserInfoBean);
		}
		if (roomInputDialog != null && roomInputDialog.isShowing()) {
			roomInputDialog.receiveAllChatList(wrapUserInfoBean);
		}
	}

	/**
	 * 处理ErroMessageBean ，系统错误
	 * 
	 * @param xm
	 */
	public void receiveError(ErrorBean xm) {
		// Sending through the handler moves the error onto its thread, where case 10 decides how
		// to show it.
		Message msg = Message.obtain();
		msg.what = 10;
		msg.obj = xm;
		handler.sendMessage(msg);
	}

	/**
	 * Nothing happens before mFansPage is set; the time is stored at once, and the current-fans
	 * refresh follows through message 11.
	 */
	public void receiveFansTm(String fansRank) {
		if (mFansPage!=null) {
			mFansPage.updateFansTime(fansRank);
			Message msg = Message.obtain();
			msg.what = 11;
			handler.sendMessage(msg);
		}
	}
	public void onFragmentCreated() {
	}

	public void receiveChatPermission(ChatPermissionBean command) {
		handler.sendEmptyMessage(15);
	}

	public void receiveSpeakState(AuthKeyBean authKeyBean, boolean isDelay) {
		Message msg = Message.obtain();
		msg.arg1 = authKeyBean.getSpeakState();
		msg.what = 16;
		handler.sendMessage(msg);
	}

	/**
	 * 显示六币不足的Dialog
	 * 
	 * @param text
	 */
	public void show6CoinNotEnoughTextDialog(String text) {
		// Dialog id 105 matches the error flag that leads here from case 10; both buttons only
		// dismiss the dialog.
		Dialog dialog = mDialogUtils.createConfirmDialog(
				105,
				getString(R.string.tip_show_tip_title),
				text,
				getString(R.string.tip_not_save),
				getString(R.string.tip_to_save),
				new OnCustomDialogListener() {

					@Override
					public void onDismiss(Dialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onCancle(Dialog dialog) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * 显示弹窗提醒
	 * 
	 * @param tip
	 */
	public void showErrorDialog(String tip) {
		// Only one error dialog is kept: the previous one is dismissed and dropped before a new
		// one is built for tip.
		if(mDialogUtils==null){
			initDialogUtils();
		}
		if (errorDialog != null) {
			errorDialog.dismiss();
			errorDialog = null;
		}
		errorDialog = mDialogUtils.createDiaglog(tip);
		errorDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Every click is ignored until processRoomInfo has stored room info.
		if (mWrapRoomInfo != null) {
			switch (v.getId()) {
			case R.id.iv_gift:
				if (mWrapRoomInfo != null) {
					showGiftBox("", "");
				}
				break;
			case R.id.rl_public_chat:
				// chatMode is set before chatChange runs, so chatChange finds nothing left to do.
				// The bottom bar, which the more tab hides, is shown again.
				if (chatMode != chatTypePublic) {
					chatMode = chatTypePublic;
					refreshChatTabs();
					isChatQuietly = false;
					chatChange();
					bottomItemsLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rl_private_chat:
				// Setting chatMode first makes chatChange skip its page creation; refreshChatTabs
				// builds the private page instead, since mWrapRoomInfo is set by now.
				if (chatMode != chatTypePrivate) {
					chatMode = chatTypePrivate;
					refreshChatTabs();
					isChatQuietly = true;
					chatChange();
					bottomItemsLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rl_spectator:
				// Opening the spectator or more tab empties the gift queue. The spectator page is
				// built once and added to the more layout with its option bar hidden, and
				// switchSpectator runs on every entry to the tab.
				giftList.clear();
				if (chatMode != chatTypeSpectator) {
					chatMode = chatTypeSpectator;
					if (spectatorPage == null) {
						createSpectatorPage(this, mWrapRoomInfo);
						userModelMoreLayout.addView(spectatorPage);
						setSpectatorBottomVisible(View.GONE);
					} 
					switchSpectator();
					refreshChatTabs();
				}
				break;
			case R.id.rl_more:
				// The more grid has a single recharge item. A tap on it, or any tap while the
				// adapter holds one item, needs a login, stores the user's own id and alias,
				// returns PageIndex.INDEX_RECHARGE as the result and closes the room; other
				// positions call showOpenGuardPage.
				giftList.clear();
				if (chatMode != chatTypeMore) {
					chatMode = chatTypeMore;
					if (morePageGrid == null) {
						ArrayList<MoreItemBean> itemList = new ArrayList<MoreItemBean>();
						Drawable mFans = DrawableUtils.createSelector(
								R.drawable.rooms_third_room_recharge_default,
								R.drawable.rooms_third_room_recharge_pressed,
								Color.WHITE);
						MoreItemBean fansBean = new MoreItemBean("充值",
								mFans);
						itemList.add(fansBean);
						createMorePage(itemList);
						morePageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								if (!UserInfoUtils.isLoginWithTips(GameRoomActivity.this)) {
									return;
								}
								if (moreItemAdapter.getCount() == 1
										|| position == 0) {
									UserBean uBean = UserInfoUtils
											.getUserBean();
									if (uBean != null) {
										setOtherUid(uBean.getId());
										setUserName(uBean.getAlias());
									}
									setActivityResult(PageIndex.INDEX_RECHARGE);
									finish();
								} else {
									showOpenGuardPage();
								}
							}

						});

						userModelMoreLayout.addView(morePageGrid);
					} 
					refreshChatTabs();
				}
				break;
			case R.id.public_menu_close: {
				Animation a = AnimationUtils.loadAnimation(this,
						R.anim.public_menu_out);
				a.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						publicMenuWrapper.setVisibility(View.GONE);
					}
				});
				publicMenuWrapper.startAnimation(a);
				break;
			}
			case R.id.ll_send_red:
				if (UserInfoUtils.isLoginWithTips(this)) {
					// The packet count is read back from redCountText, and text that does not
					// parse leaves -1, so nothing is sent. For example, "3" becomes "2" and one
					// packet is sent, while "0" sends nothing.
					String num = redCountText.getText().toString();
					int red = -1;
					try {
						red = Integer.parseInt(num);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (red != -1 && red - 1 >= 0) {
						redCountText.setText(String.valueOf(red - 1));
						sendRedMessage(mWrapRoomInfo.getRoominfoBean().getId(),
								1);
					}
				}
				break;
			case R.id.iv_speak:
				// Guests get the login dialog. The input dialog is built once with the current
				// room info and reused after that.
				UserBean bean = UserInfoUtils.getUserBean();
				if (bean == null) {
					showLoginDialog();
					return;
				}
				if (roomInputDialog == null) {
					roomInputDialog = new GameRoomInputDialog(this, mWrapRoomInfo);
				}
				roomInputDialog.show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 显示礼物面板
	 * 
	 * @param user
	 * @param userId
	 */
	private void showGiftBox(String user, String userId) {
		// The dialog is built once and kept until onStop or resetData drop it. A target user is
		// set only when both the name and the id are non-empty; the gift button passes empty
		// strings.
		if (mWrapRoomInfo == null) {
			ToastUtils.showToast(getString(R.string.roomInfo_loading));
		} else {
			if (giftBoxDialog == null) {
				giftBoxDialog = new GiftBoxDialog(mClientRoomType, this, new OnSendGiftListener() {
					
					@Override
					public void processGifSendFail(String tip) {
						
					}
					
					@Override
					public void onSingalOfNum(int num) {
						
					}
					
					@Override
					public void onGiftCount(String giftCount, String num) {
						
					}
				});
			}
			giftBoxDialog.show();
			// Redraws of the public chat stop while the gift dialog is open; closing it redraws
			// the chat and lets them go on.
			chatRefreshEnabled = false;
			giftBoxDialog.setOnDismissListener(dialog -> { chatRefreshEnabled = true; notifyPublicChatAdapter(); });
			if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(userId)) {
				giftBoxDialog.setToUser(user, userId);
			}
		}
	}

	public void chatChange() {
		// Brings chatMode in line with isChatQuietly and builds the private page the first time it
		// is needed, which requires mWrapRoomInfo. Nothing changes when the mode already matches.
		if (isChatQuietly) {
			if (chatMode != chatTypePrivate) {
				chatMode = chatTypePrivate;
				if (privateChatPage == null) {
					createPrivateChatPage(this, privateMsgList, mWrapRoomInfo.getRoominfoBean().getId(),this);
					userModelChatLayout.addView(privateChatPage);
				} 
				refreshChatTabs();
			}
		} else {
			if (chatMode != chatTypePublic) {
				chatMode = chatTypePublic;
				refreshChatTabs();
			}
		}
	}

	/**
	 * Types 0 and 1 switch the tab and record the target even for guests, who then get the login
	 * dialog instead of the input. Types 4 to 7 need a login and act on the chosen user in room
	 * rid.
	 */
	public void viewerTabClick(final UserInfoBean userInfoBean, final int type) {
		switch (type) {
		case 0:// @ta
			if (publicMenuWrapper.getVisibility() == View.VISIBLE) {
				publicMenuWrapper.setVisibility(View.GONE);
			}
			isChatQuietly = false;
			chatMode = chatTypePublic;
			refreshChatTabs();
			currentUserInfoBean = userInfoBean;
			if (UserInfoUtils.getUserBean() == null) {
				showLoginDialog();
				return;
			}
			// The 300 ms delay sends message 20, which clicks speakInput and so opens the input
			// dialog for the chosen target.
			handler.sendEmptyMessageDelayed(20, 300);
			break;
		case 1:// 悄悄话
			if (publicMenuWrapper.getVisibility() == View.VISIBLE) {
				publicMenuWrapper.setVisibility(View.GONE);
			}
			isChatQuietly = true;
			chatMode = chatTypePrivate;
			refreshChatTabs();
			currentUserInfoBean = userInfoBean;
			if (UserInfoUtils.getUserBean() == null) {
				showLoginDialog();
				return;
			}
			handler.sendEmptyMessageDelayed(20, 300);
			break;
		case 2:// 查看资料
			String uid = userInfoBean.getUid();
			IntentUtils.gotoPersonalActivity(this, -1, uid, null, false, null);
			break;
		case 3:// 送礼物
			showGiftBox(userInfoBean.getUname(), userInfoBean.getUid());
			if(publicMenuWrapper.getVisibility() == View.VISIBLE){
				publicMenuWrapper.setVisibility(View.GONE);
			}
			break;
		case 4:// 禁言
			if (UserInfoUtils.isLoginWithTips(this)) {
				sendStopMessage(userInfoBean.getUid(), rid);
			}
			break;
		case 5:// 解禁
			if (UserInfoUtils.isLoginWithTips(this)) {
				sendRecoverMessage(userInfoBean.getUid(), rid);
			}
			break;
		case 6:// 踢出房间
			if (UserInfoUtils.isLoginWithTips(this)) {
				sendKickRoom(userInfoBean.getUid(), rid);
			}
			break;
		case 7:// 加ta为好友
			if (UserInfoUtils.isLoginWithTips(this)) {
				try {
					// An IllegalArgumentException from the IM socket is only printed, and the
					// friend request is not sent.
					IMMsgSocket.createInstance(
							UserInfoUtils.getUserBean().getId(),
							Provider.readEncpass())
							.imSendFriendRequest(userInfoBean.getUid());
				} catch (IllegalArgumentException e) {
					System.out.print(e.getMessage());
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置底部Tab的字体颜色
	 * 
	 * @param publicChatColor
	 * @param privateChatColor
	 * @param spectatorColor
	 * @param moreColor
	 */
	private void setTabTextColors(int publicChatColor, int privateChatColor,
			int spectatorColor, int moreColor) {
		// The spectator count takes the same colour as the spectator tab label.
		this.chatCommonText.setTextColor(publicChatColor);
		this.chatPrivateText.setTextColor(privateChatColor);
		this.spectatorText.setTextColor(spectatorColor);
		this.tv_spectator_num.setTextColor(spectatorColor);
		this.moreText.setTextColor(moreColor);
	}

	/**
	 * 设置底部Tab的图标
	 * 
	 * @param publicChatDrawableResId
	 * @param privateChatDrawableResId
	 * @param spectatorDrawableResId
	 * @param moreDrawableResId
	 */
	private void setTabIcons(int publicChatDrawableResId,
			int privateChatDrawableResId, int spectatorDrawableResId,
			int moreDrawableResId) {
		this.chatCommonIcon.setBackgroundResource(publicChatDrawableResId);
		this.chatPrivateIcon.setBackgroundResource(privateChatDrawableResId);
		this.spectatorIcon.setBackgroundResource(spectatorDrawableResId);
		this.moreIcon.setBackgroundResource(moreDrawableResId);
	}

	/**
	 * 更新Tab样式（Tab上Line的显示与否）
	 * 
	 * @param currentChatMode
	 *            0更多 1公共聊天 2私聊 3观众
	 */
	private void updateTabVisibility(int currentChatMode) {
		// Codes 0 to 3 each show exactly one of the four top lines; any other code leaves all four
		// unchanged.
		switch (currentChatMode) {
		case 0:// 更多
			topLine1.setVisibility(View.GONE);
			topLine2.setVisibility(View.GONE);
			topLine3.setVisibility(View.GONE);
			topLine4.setVisibility(View.VISIBLE);
			break;
		case 1:// 公共聊天在第一个
			topLine1.setVisibility(View.VISIBLE);
			topLine2.setVisibility(View.GONE);
			topLine3.setVisibility(View.GONE);
			topLine4.setVisibility(View.GONE);
			break;
		case 2:// 私聊
			topLine1.setVisibility(View.GONE);
			topLine2.setVisibility(View.VISIBLE);
			topLine3.setVisibility(View.GONE);
			topLine4.setVisibility(View.GONE);
			break;
		case 3:// 观众
			topLine1.setVisibility(View.GONE);
			topLine2.setVisibility(View.GONE);
			topLine3.setVisibility(View.VISIBLE);
			topLine4.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 刷新聊天页
	 */
	private void refreshChatTabs() {
		// Maps chatMode to the tab styling and to setCommonPageVisible; the updateTabVisibility
		// codes are 1 for public, 2 for private, 3 for spectator and 0 for more.
		switch (chatMode) {
		case chatTypePublic:
			setTabTextColors(selectedTextColor, unselectedTextColor,
					unselectedTextColor, unselectedTextColor);
			setTabIcons(R.drawable.rooms_third_room_public_chat,
					R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more_no);
			updateTabVisibility(1);
			setCommonPageVisible(0, 8, 8, 8);
			break;
		case chatTypePrivate:
			// The private page is built here when it is missing and room info exists; without room
			// info the tab styles change but no page appears.
			if(privateChatPage==null){
				if(mWrapRoomInfo!=null){
					createPrivateChatPage(this, privateMsgList, mWrapRoomInfo.getRoominfoBean().getId(), this);
					userModelChatLayout.addView(privateChatPage);
				}
			}
			setTabTextColors(unselectedTextColor, selectedTextColor,
					unselectedTextColor, unselectedTextColor);
			setTabIcons(R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat,
					R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more_no);
			updateTabVisibility(2);
			privateNewMsgIcon.setVisibility(View.GONE);
			setCommonPageVisible(8, 0, 8, 8);
			break;
		case chatTypeSpectator:
			setTabTextColors(unselectedTextColor, unselectedTextColor,
					selectedTextColor, unselectedTextColor);
			setTabIcons(R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator,
					R.drawable.rooms_third_room_more_no);
			updateTabVisibility(3);
			setCommonPageVisible(8, 8, 0, 8);
			break;
		case chatTypeMore:
			setTabTextColors(unselectedTextColor, unselectedTextColor,
					unselectedTextColor, selectedTextColor);
			setTabIcons(R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more);
			updateTabVisibility(0);
			// Only the more tab hides the bottom input bar; the public and private clicks in
			// onClick show it again.
			bottomItemsLayout.setVisibility(View.GONE);
			setCommonPageVisible(8, 8, 8, 0);
			break;
		}

	}

	/**
	 * 处理错误结果
	 */
	public void handleErrorResult(String msg, String statues) {
		// Passes this activity as the third argument of the inherited three-argument overload.
		handleErrorResult(msg, statues, this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.e(TAG, "Gameroomactiviity:  onstop");
		// The gift dialog is cleaned and dropped, so showGiftBox builds a fresh one after the room
		// returns.
		if (giftBoxDialog != null) {
			giftBoxDialog.cleanDada();
			giftBoxDialog = null;
		}
		// 销毁gameview里的东西
		if (gameView instanceof XiYouGamePage) {
			XiYouGamePage xiYouGamePage = (XiYouGamePage) gameView;
			xiYouGamePage.removeAllHandlerMessage();
			xiYouGamePage.dissmissShow();

		} else if (gameView instanceof GameWhereIsTheEggView) {
			((GameWhereIsTheEggView) gameView).onStop();
		} else if(gameView instanceof GameCupid){
			((GameCupid)gameView).onStop();
		}
		// 销毁所有的socket 任务
		stopChatMsgSocket();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing isActivityVisible makes NetworkReceiver ignore broadcasts until onResume. The
		// two events are posted 100 ms later, and dismissing the gift dialog runs its dismiss
		// listener, which turns chat refresh back on.
		isActivityVisible = false;
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				EventManager.getDefault().post(new ActivityEvent(true, CommonStrs.ACTIVITY_RESUME));
				EventManager.getDefault().post(new ActivityEvent(true, CommonStrs.ACTIVITY_HOME_RESUME));
			}
		}, 100);
		if (giftBoxDialog!= null && giftBoxDialog.isShowing()) {
			giftBoxDialog.dismiss();
		}
	}

	@Override
	protected void onActivityEvent(ActivityEvent event, String tag) {
		super.onActivityEvent(event, tag);
		// An "activity_room" tag closes this room, while the confirm tags only toggle
		// confirmShowing.
		if ("activity_room".equals(tag)) {
			finish();
		}
		if ("activity_confirm_finish".equals(tag)) {
			confirmShowing = false;
		} else if ("activity_confirm_show".equals(tag)) {
			confirmShowing = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActivityVisible = true;
		// The current rid is stored again each time the room comes back to the front. Each game
		// type then gets coin6 and wealth from the stored user, and GameCupid and GameTakeYouFly
		// also call requestInit.
		Provider.writeRoomId(rid);
		if (gameView != null) {
			if (gameView instanceof GameBreakingEggView) {
				((GameBreakingEggView) gameView).onResume();
			} else if (gameView instanceof XiYouGamePage) {
				XiYouGamePage xiYouGamePage = (XiYouGamePage) gameView;
				xiYouGamePage.updateWealthInfo(UserInfoUtils.getUserBean()
						.getCoin6(), UserInfoUtils.getUserBean().getWealth());
			} else if (gameView instanceof GameWhereIsTheEggView) {
				((GameWhereIsTheEggView) gameView).updateCoinAndWealth(
						UserInfoUtils.getUserBean().getCoin6(),
						UserInfoUtils.getUserBean().getWealth());
			} else if (gameView instanceof GameAmusementParkView) {
				((GameAmusementParkView) gameView).updateCoinAndWealth(
						UserInfoUtils.getUserBean().getCoin6(),
						UserInfoUtils.getUserBean().getWealth());
			} else if (gameView instanceof GameCupid) {
				((GameCupid) gameView).updateCoinAndWealth(
						UserInfoUtils.getUserBean().getCoin6(),
						UserInfoUtils.getUserBean().getWealth());
				((GameCupid) gameView).requestInit();
			} else if (gameView instanceof GameTakeYouFly) {
				((GameTakeYouFly) gameView).updateCoinAndWealth(
						UserInfoUtils.getUserBean().getCoin6(),
						UserInfoUtils.getUserBean().getWealth());
				((GameTakeYouFly) gameView).requestInit();
			}
			
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtils.d(TAG, "GameRoomActivity ------onRestart");
		// Reconnects the chat socket that onStop stopped and sends the visit again; an XiYou page
		// also asks for its remaining game time.
		processChatSocketReconnect();
		requestUserVisible(UserInfoUtils.getUserBean().getId());
		// 游戏房间如果是小游游戏就向服务器请求它的游戏剩余时间
		if (gameView instanceof XiYouGamePage) {
			XiYouGamePage xiYouGamePage = (XiYouGamePage) gameView;
			xiYouGamePage.getGameTime(UserInfoUtils.getUserBean().getId());
		} else if (gameView instanceof GameWhereIsTheEggView) {
			((GameWhereIsTheEggView) gameView).onRestart();
		}
	}

	public void showChatLengthy() {
		if(mDialogUtils==null){
			initDialogUtils();
		}
		// Built once and reused, and shown only when it is not already showing.
		if (chatLengthyDialog == null) {
			chatLengthyDialog = mDialogUtils.createDiaglog(getResources()
							.getString(R.string.str_chat_lengthy_hint),
					getResources().getString(R.string.str_chat_lengthy_title));
		}
		if (chatLengthyDialog != null && !chatLengthyDialog.isShowing()) {
			chatLengthyDialog.show();
		}
	}

	public void showSpeakOverquick() {
		if(mDialogUtils==null){
			initDialogUtils();
		}
		// Built once and reused, and shown only when it is not already showing.
		if (overquickDialog == null) {
			overquickDialog = mDialogUtils.createDiaglog(getResources()
					.getString(R.string.str_speak_overquick));
		}
		if (overquickDialog != null && !overquickDialog.isShowing()) {
			overquickDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 9999 reconnects the socket and scrolls the public chat after 1000 ms, then asks
		// for "priv" room info, whose result goes through processRoomInfo. Request 1 reopens the
		// gift box only if the dialog is still kept.
		if (requestCode == 9999) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					processChatSocketReconnect();
				}
			}, 1000);
			handler.sendEmptyMessageDelayed(17, 1000);
			// 重新访问房间
			String encpass = Provider.readEncpass(PhoneApplication.mContext);
			String uid = UserInfoUtils.getUserBean() == null ? "" : UserInfoUtils.getUserBean().getId();
			roomInfoEngine.getRoomInfoByUid("priv", uid, encpass, ruid);
		}else if (requestCode == 1) {
			if (giftBoxDialog != null) {
				showGiftBox("", "");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.i(TAG, "ondestroy");
		// Removing every callback and message keeps queued work, such as delayed flushes and speak
		// timers, from running after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if(gameView instanceof XiYouGamePage){
			((XiYouGamePage)gameView).removeAllHandlerMessage();
			((XiYouGamePage)gameView).clearBitmap();
		}
		isActivityVisible = false;
		stopChatMsgSocket();
		// networkReceiver is null if the posted init steps never ran.
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		PhoneApplication.flag = false;
		transparentDrawable.setCallback(null);
		blackDrawable.setCallback(null);
		((GameListener)gameView).release();
		handler.removeCallbacksAndMessages(null);
		if(roomInfoEngine!=null){
			roomInfoEngine.destroyTask();
		}
		if(animViewControl != null){
			animViewControl.release();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the game's help, then an open fans page, and only after that leaves
		// the room.
		if(((GameListener)gameView).isHelpShown()){
			((GameListener)gameView).hideHelpPart();
		}else if(mFansPage!=null&&mFansPage.ll_fans_page.isShown()){
			mFansPage.ll_fans_page.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press while the public menu is open only hides the menu, and the event is not
		// passed to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && publicMenuWrapper != null
				&& publicMenuWrapper.getVisibility() == View.VISIBLE) {
			hidePublicMenu();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 重置所有数据和UI
	 * @param rid 如果是切换的话新到的rid
	 * 
	 */
	protected void resetData(String rid, String ruid) {
		// Views in the more layout are removed and both page fields are cleared, so the spectator
		// and more tabs rebuild them for the new room.
		if (userModelMoreLayout != null) {
			userModelMoreLayout.removeAllViews();
		}
		spectatorPage = null;
		if (morePageGrid != null) {
			morePageGrid = null;
		}
		// 拿到就的rid 把新的rid赋值过来
		this.rid = rid;
		this.ruid = ruid;
		isActivityVisible = true;
		// Emptying both lists makes the next room info count as the first one, so its messages and
		// private notice are loaded again.
		publicMsgList.clear();
		privateMsgList.clear();
		refreshPublicAdapter();
		refreshPrivateAdapter();
		// 销毁上一个房间的socket
		stopChatMsgSocket();
		if(animViewControl != null){
			animViewControl.resetAnimFrame();
		}
		// 每次切房间都要访问房间
		String encpass = Provider.readEncpass();
		String uid = UserInfoUtils.getUserBean() == null ? "" : UserInfoUtils.getUserBean().getId();
		// Both "common" and "priv" are requested, and both results pass through processRoomInfo.
		roomInfoEngine.getRoomInfoByUid("common", uid, encpass, ruid);
		roomInfoEngine.getRoomInfoByUid("priv", uid, encpass, ruid);
		if (UserInfoUtils.getUserBean() != null) {
			sendRedButton.setEnabled(true);
		}
		if (UserInfoUtils.getUserBean() != null) {
			long coin6_all = Long.valueOf(UserInfoUtils.getUserBean().getCoin6all());
			// 延时后允许发言
			if (coin6_all >= 10) {
				handler.sendEmptyMessageDelayed(6, 1500);
			}
			else {
				handler.sendEmptyMessageDelayed(6, 6000);
			}
		}
		// 默认显示公聊页
		publicChatLayout.performClick();
		if (mFansPage != null) {
			mFansPage.setVisibility(View.GONE);
			mFansPage = null;
		}
		if (giftPageLayout != null) {
			giftPageLayout.removeAllViews();
		}
		if (giftBoxDialog != null) {
			giftBoxDialog.cleanDada();
			giftBoxDialog = null;
		}
		if(allChatList!=null){
			allChatList.clear();
		}
		Provider.writeRoomId(rid);
	}


	@Override
	public void createChatMsgSocket(String rid, String ruid, String roomtype) {
		// processRoomInfo passes the user id, encpass and room id; when no socket exists, one is
		// built from the first and third together with chatSocketCallback. onSocketStart runs on
		// every call after the socket exists, so setGame...Listener calls made from it find a
		// socket.
		if (mChatMsgSocket == null) {
			mChatMsgSocket = new ChatMsgSocket(chatSocketCallback, rid, roomtype);
			mChatMsgSocket.setRoomStockGiftListener(new RoomStockGiftListener() {
				
				@Override
				public void getRoomStockGiftListener(List<RoomGiftStockBean> list) {
					
				}
			});
		}
		((GameListener)gameView).onSocketStart();
	}

	// 更新游戏中的六币和财富
	public void processCoinWealthUpdate(UpdateCoinWealthBean bean) {
		// An XiYou page runs congrats only when the update's gid matches its current game; other
		// updates only refresh the coins and wealth it shows.
		if (gameView != null) {
			if (gameView instanceof GameBreakingEggView) {
				((GameBreakingEggView) gameView).updateCoin6Only(bean.getCoin6());
			} else if (gameView instanceof XiYouGamePage) {
				XiYouGamePage xiYouGamePage = (XiYouGamePage) gameView;
				// 如果是当前小游游戏,刷新六币和财富
				if (xiYouGamePage.getCurrentGid().equals(bean.getGid())) {
					xiYouGamePage
							.congrats(bean.getCoin6(), bean.getWealth());
				} else {
					xiYouGamePage.updateWealthInfo(bean.getCoin6(),
							bean.getWealth());
				}
			} else if (gameView instanceof GameWhereIsTheEggView) {
				((GameWhereIsTheEggView) gameView).updateCoinAndWealth(
						bean.getCoin6(), bean.getWealth());
			} else if (gameView instanceof GameAmusementParkView) {
				LogUtils.i(TAG, "刷新幸福游乐园6币豆：" + bean.getCoin6());
				((GameAmusementParkView) gameView).updateCoinAndWealth(
						bean.getCoin6(), bean.getWealth());
			} else if (gameView instanceof GameCupid) {
				LogUtils.i(TAG, "刷新幸福游乐园6币豆：" + bean.getCoin6());
				((GameCupid) gameView).updateCoinAndWealth(bean.getCoin6(),
						bean.getWealth());
			} else if(gameView instanceof GameLuckIndianaView){
				LogUtils.i(TAG, "刷新幸运夺宝6币豆：" + bean.getCoin6());
				((GameLuckIndianaView)gameView).updateCoinAndWealth(bean.getCoin6(),
						bean.getWealth());
			} else if (gameView instanceof GameTakeYouFly) {
				LogUtils.i(TAG, "刷新带你飞6币豆：-" + bean.getCoin6());
				((GameTakeYouFly) gameView).updateCoinAndWealth(bean.getCoin6(),
						bean.getWealth());
			}
		}
	}

	// 小游戏的监听
	public DialogInterface.OnDismissListener getTicketDialogCallBack() {
		// Only GameCupid and GameTakeYouFly are returned as dismiss listeners; for every other
		// game the caller gets null.
		if (gameView instanceof GameCupid
				|| gameView instanceof GameTakeYouFly) {
			return ((DialogInterface.OnDismissListener) gameView);
		}
		return null;
	}

	/**
	 * 刷新全聊
	 */
	public void refreshPublicAdapter() {
		// The trim in the handler leaves at most 199 public messages. At exactly 199 the adapter
		// is notified only while scrollState is zero, so a full list is not redrawn on every
		// message while it is being scrolled.
		if (publicMsgList.size() < 199 || scrollState == 0) {
			notifyPublicChatAdapter();
		}
	}

	/**
	 * 刷新私聊
	 */
	public void refreshPrivateAdapter() {
		// privateMsgList drops one entry before each add, so it never holds more than 200. At 200
		// it is redrawn only while scrollState is zero.
		if (privateMsgList.size() < 200 || scrollState == 0) {
			notifyPrivateChatAdapter();
		}
	}
	@Override
	public void onPrepare() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void scrollBarState(int state) {
		// Chat pages report their scroll state here, and the refresh methods read it back.
		this.scrollState = state;
	}

	public void setSpectatorNum(String num) {
		// Replaces the text that processRoomInfo set in the "(n)" form.
		tv_spectator_num.setText(num);
	}

	public void receiveChatList(String chatList) {
		// The chat list reaches the input dialog only while it is showing.
		if (roomInputDialog != null && roomInputDialog.isShowing()) {
			roomInputDialog.receiveChatList(chatList);
		}
	}

	public class NetworkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts are ignored while the room is not in front.
			if (isActivityVisible) {
				ConnectivityManager connectivityManager = (ConnectivityManager) GameRoomActivity.this
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo info = connectivityManager.getActiveNetworkInfo();

				boolean isWifiConn = false;
				boolean isMobileConn = false;
				// A missing or unconnected network shows the warning toast and counts as neither
				// wifi nor mobile.
				if (info != null && info.isConnected()) {
					isWifiConn = info.getType() == ConnectivityManager.TYPE_WIFI;
					isMobileConn = info.getType() == ConnectivityManager.TYPE_MOBILE;
				} else {
					ToastUtils.showToast(getString(R.string.app_room_net_warn));
				}

				NetWorkUtil.isFastMobileNetwork(context);
				// On mobile data the game warning shows when an earlier non-mobile broadcast set
				// networkRoomChange, which is then cleared, or once while networkRoomHint is still
				// unset. For example, wifi then mobile gives one toast at the switch.
				if (!isWifiConn && isMobileConn) {
					if (GlobleValue.networkRoomChange) {
						ToastUtils.showToast(getString(R.string.app_room_net_toast_warn_game));
						GlobleValue.networkRoomChange = false;
					} else if(!GlobleValue.networkRoomHint) {
						ToastUtils.showToast(getString(R.string.app_room_net_toast_warn_game));
						GlobleValue.networkRoomHint = true;
					}
				} else {
					GlobleValue.networkRoomChange = true;
				}

			}
		}
	}


	/**
	 * 拆中某个红包提示
	 */
	public void updateGiftNum(final UpdateGiftNumBean bean) {
		// Posting to the handler shows the toast on the handler's thread, and only when the bean
		// reports no packets left.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if(bean.isEmpty()){
					ToastUtils.showToast("红包派发完毕，下次再来晚了哟~");
				}
				
			}
		});
	}
	
	public void processSocketGift(Gift gift) {
		//语音播放状态的处理
		if(gift.getGtype().equals("6")){
			giftVoiceManager.checkAndPlayVoiceGift(gift);
		}
		if (animViewControl != null) {
			animViewControl.addAnimScene(gift);
		}
	}
	
	public void processWelcome(WelcomeBean bean) {
		// Only welcome beans whose sf is "1" get an entry animation, built with
		// specialEnterFactory.
		if(animViewControl != null && bean != null && "1".equals(bean.getSf())){
			animViewControl.addAnimScene(bean,specialEnterFactory);
		}
	}
	
	public void showPromt(String msg){
		// The text goes to the fragment under the "content" key.
		PromtDialogFragment promtDialogFragment = new PromtDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("content", msg);
		promtDialogFragment.setArguments(bundle);
		DialogFragmentUtil.showDialog(this, promtDialogFragment);
	}
	
	public void refreshChat() {
		// Also reached when an animation finishes and through handler message 17.
		if(publicChatPage!=null){
			publicChatPage.setSelection();
		}
	}
	
	public void showOpenGuardPage() {
		
	}

	public void processAnchorPrompt(AnchorPrompt message) {
		
	}

	public void setGameWhereIsEggListener(
			GameWhereIsTheEggView.WhereIsEggSocketListener whereIsEggSocketListener) {
		// This setter and the two below pass the listener on only when a chat socket exists;
		// called earlier, the listener is dropped.
		if (mChatMsgSocket != null) {
			mChatMsgSocket.setGameWhereIsEggListener(whereIsEggSocketListener);
		}
	}

	public void setGamePlaneListener(GamePlaneListener gamePlaneListener) {
		if (mChatMsgSocket != null) {
			mChatMsgSocket.setGamePlaneListener(gamePlaneListener);
		}
	}
	public void setGameLuckIndianaListener(GameLuckIndianaListener gameLuckIndianaListener){
		if (mChatMsgSocket != null) {
			mChatMsgSocket.setGameLuckIndianaListener(gameLuckIndianaListener);
		}
	}

}
