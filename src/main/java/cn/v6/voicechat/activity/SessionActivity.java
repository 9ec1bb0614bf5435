/*
 * Runs a voice chat room screen for the room id passed as the "rid" extra. onCreate binds the
 * views, builds the four-column mic grid, the gift animation control, the chat page, the
 * presenters and the socket handler, and registers for foreground, background and login events.
 * Room data arrives in handleVoiceRoom, which stores the room bean, creates the gift box, starts
 * or stops the live stream and builds the sorted rank id array that isTopRank searches.
 * Package-private methods such as addChatMessage, setAnimOffset, updateReceptionView and
 * restartSocket update chat, animation, reception seat and socket state. The helper objects
 * created here are all given this activity. onDestroy releases what onCreate set up and clears the
 * shared ConversationActivity.sLockVoice flag.
 */
package cn.v6.voicechat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceView;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.activity.DialogActivity;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.bean.BaseAuthKeyBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.SessionMICListAadpter;
import cn.v6.voicechat.bean.MICListBean;
import cn.v6.voicechat.bean.VocieParamInfoBean;
import cn.v6.voicechat.bean.VoiceGiftType;
import cn.v6.voicechat.bean.VoiceGuildInfoBean;
import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.bean.VoiceRoomBean;
import cn.v6.voicechat.bean.VoiceRoomRankUserBean;
import cn.v6.voicechat.event.VoiceLoginEvent;
import cn.v6.voicechat.gift.EnterFactory;
import cn.v6.voicechat.gift.PoseFactory;
import cn.v6.voicechat.gift.SingleGiftSceneFactory;
import cn.v6.voicechat.mvp.interfaces.SessionBussinessable;
import cn.v6.voicechat.mvp.interfaces.SessionViewable;
import cn.v6.voicechat.presenter.MICListPresenter;
import cn.v6.voicechat.presenter.SessionPresenter;
import cn.v6.voicechat.socket.VoiceSocketHandler;
import cn.v6.voicechat.utils.GuildGiftStorage;
import cn.v6.voicechat.voicechat.VoiceChatPage;
import cn.v6.voicechat.widget.BaseInputDialog;
import cn.v6.voicechat.widget.CircleView;
import cn.v6.garnetro.v6library.widget.GridItemDecoration;
import cn.v6.voicechat.widget.GuildGiftBoxDialog;
import cn.v6.voicechat.widget.VoiceInputDialog;
import cn.v6.voicechat.widget.VoiceUserInfoDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.rong.callkit.SingleCallActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the view for SessionPresenter, the click handler for every tappable view, and the
 * listener for chat item taps, input dialog dismissal and keyboard changes.
 */
public class SessionActivity extends BaseFragmentActivity implements
		DialogInterface.OnDismissListener, View.OnClickListener, SessionBussinessable,SessionViewable,
		VoiceChatPage.OnVoiceChatOnlickListener, BaseInputDialog.OnKeyBoardLister{
	
	private View shadeView;
	VoiceSocketHandler socketHandler;
	private DialogUtils dialogUtils;
	ConstraintLayout rootLayout;
	/**
	 * Pixel height of the chat area plus its bottom margin, summed from two dimens in onCreate;
	 * setAnimOffset subtracts the keyboard height from it.
	 */
	int chatHeight;
	//	topRankRids 用来保存贡献前七的排行人的Rid
	String[] topRankRids;
	String roomId;
	String chatText = "";
	ImageView micButton;
	TextView editChat;
	FrameLayout chatLayout;
	private RecyclerView recyclerView;
	SessionMICListAadpter micListAdapter;
	SessionPresenter sessionPresenter;
	MICListPresenter micListPresenter;
	VoiceUserInfoDialog userInfoDialog;
	
	private VoiceRoomBean roomBean;
	private AnimSurfaceView animSurfaceView;
	AnimViewControl animControl;
	private View progressBar;
	BaseInputDialog inputDialog;
	private VoiceChatPage chatPage;
	BaseAuthKeyBean authBean;
	EnterFactory enterFactory;
	PoseFactory poseFactory;
	/**
	 * Host seat shown at the top; an empty uid means the seat is free, so a tap requests the mic
	 * instead of opening the user card.
	 */
	MICListBean receptionBean = new MICListBean();
	/**
	 * Seat passed to openMICSound, closeMICSound and the presenter's onDestroy when the mic button
	 * or teardown acts on it.
	 */
	MICListBean micBean = new MICListBean();
	TextView goldenLeafNum;
	TextView disconnectView;
	/**
	 * Same list instance the mic adapter displays, so it must be changed in place rather than
	 * reassigned.
	 */
	List<MICListBean> micList = new ArrayList<>();
	/**
	 * Backing list shared with VoiceChatPage; addChatMessage caps it at 200 entries.
	 */
	List<RoommsgBean> chatMessages = new ArrayList<>();
	private static final String TAG = SessionActivity.class.getSimpleName();
	GuildGiftBoxDialog giftBoxDialog;
	private LinearLayout introduceLayout;
	private LinearLayout contributeLayout;
	TextView receptionName;
	CircleView circleView;
	ImageView settingButton;
	private TextView actorTitle;
	SimpleDraweeView receptionHead;
	ImageView sendGiftButton;
	/**
	 * Set by setBannedSpeakState and cleared by setNormalSpeakState; while true, tapping the chat
	 * field only shows a toast.
	 */
	public boolean isBannedSpeak;

	private ImageView exitButton;

	private EventObserver eventObserver;

	/**
	 * Holds the main-thread subscriptions made by dispatchOnMainThread so onDestroy can cancel
	 * pending deliveries.
	 */
	protected CompositeDisposable mRoomCompositeDisposable = new CompositeDisposable();
	boolean marked = false;

	/**
	 * Puts the room id under "rid"; onCreate creates no presenters when that extra is absent.
	 */
	public static void startActivity(@NonNull Context context, @NonNull String rid) {
		Intent intent = new Intent(context, SessionActivity.class);
		intent.putExtra("rid", rid);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_session);
		roomId = getIntent().getStringExtra("rid");
		rootLayout = (ConstraintLayout) findViewById(R.id.voice_const_layout);
		shadeView = findViewById(R.id.voice_room_shade);
		progressBar = findViewById(R.id.progressBar);
		micButton = (ImageView) findViewById(R.id.voice_room_mic);
		// The selected state records whether the mic sound is open; onClick reads it to choose
		// between closing and opening.
		micButton.setSelected(false);
		sendGiftButton = (ImageView) findViewById(R.id.voice_room_send_gift);
		editChat = (TextView) findViewById(R.id.voice_room_edit_chat);
		chatLayout = (FrameLayout) findViewById(R.id.voice_room_chat_layout);
		recyclerView = (RecyclerView) findViewById(R.id.voice_room_recyclerview);
		goldenLeafNum = (TextView) findViewById(R.id.voice_room_golde_leaf_num);
		receptionName = (TextView) findViewById(R.id.voice_room_reception_name);
		circleView = (CircleView) findViewById(R.id.circle_view);
		disconnectView = (TextView) findViewById(R.id.tv_reception_disconect);
		contributeLayout = (LinearLayout) findViewById(R.id.voice_room_contribute_list);
		introduceLayout = (LinearLayout) findViewById(R.id.voice_room_play_introduce);
		receptionHead = (SimpleDraweeView) findViewById(R.id.iv_reception_head);
		exitButton = (ImageView) findViewById(R.id.voice_room_exit);
		actorTitle = (TextView) findViewById(R.id.voice_room_actor_title);
		settingButton = (ImageView) findViewById(R.id.voice_room_reception_setting);

		// Four seats per row; the decoration uses the same span count, and its negative 10 dp top
		// spacing pulls rows closer together.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
		micListAdapter = new SessionMICListAadpter(this,micList);
		recyclerView.setAdapter(micListAdapter);

		GridItemDecoration.ItemDecorationBuilder itemDecorationBuilder = new GridItemDecoration.ItemDecorationBuilder(4);
		itemDecorationBuilder.setTop(DensityUtil.dip2px(-10));

		GridItemDecoration itemDecoration = new GridItemDecoration(itemDecorationBuilder);

		recyclerView.addItemDecoration(itemDecoration);

		// Stored once so keyboard offset calculations need no resource lookups.
		chatHeight = (int) getResources().getDimension(R.dimen.voice_chat_height)
				+ (int) getResources().getDimension(R.dimen.voice_chat_marginbottom);
		
		animSurfaceView = (AnimSurfaceView) findViewById(R.id.anim_surface_view);
		
		// Gift animations draw on the surface view through scenes from SingleGiftSceneFactory, and
		// SessionAnimListener receives the animation events.
		animControl = new AnimViewControl(animSurfaceView, new SingleGiftSceneFactory(), new SessionAnimListener(this));
		
		enterFactory = new EnterFactory();
		poseFactory = new PoseFactory();
		
		// Without a room id, no presenter is created and no room data is requested.
		if (roomId != null) {
			sessionPresenter = new SessionPresenter();
			sessionPresenter.attachView(this);
			sessionPresenter.getVocieRoomInfo(this,roomId);
			micListPresenter = new MICListPresenter(roomId, this, new SessionMICListCallback(this));
		}

		initSocket();

		eventObserver = new SessionEventObserver(this);
		// 应用切前后台监听
		EventManager.getDefault().attach(eventObserver, ToAppForegroundEvent.class);
		EventManager.getDefault().attach(eventObserver, ToAppBackgroundEvent.class);
		EventManager.getDefault().attach(eventObserver, VoiceLoginEvent.class);

		// The chat page reads chatMessages directly, so later additions only need notifyAdapter to
		// appear.
		if (chatPage == null) {
			chatLayout.removeAllViews();
			chatPage = new VoiceChatPage(this,chatMessages);
			chatPage.setOnChatOnlickListener(this);
			chatLayout.addView(chatPage);
		}
		shadeView.setOnClickListener(this);
		editChat.setOnClickListener(this);
		sendGiftButton.setOnClickListener(this);
		micButton.setOnClickListener(this);
		micListAdapter.setPositionListener(new MICPostionListenr(this));
		receptionHead.setOnClickListener(this);
		disconnectView.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		introduceLayout.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		contributeLayout.setOnClickListener(this);

		// 通话模块监听
		SingleCallActivity.registRongCallListener(new SessionRongCallListener(this));
		// Stays true for as long as this room is open; onDestroy sets it back to false.
		ConversationActivity.sLockVoice = true;
	}

	/**
	 * Builds a new handler on each call, so restartSocket stops the old one first.
	 */
	final void initSocket() {
		socketHandler = new VoiceSocketHandler(new SocketCallBack(this),roomId);
	}

	final void stopSocket(){
		if (socketHandler != null){
			socketHandler.stopChatService();
		}
	}

	/**
	 * 刷新聊天列表
	 */
	final void notifyChatChanged() {
		if (chatPage != null){
			chatPage.notifyAdapter();
		}
	}

	/**
	 * 播放或停止直播流
	 */
	final void updateLivePlayer(String flv) {
		// A null or empty stream address stops playback; any other value starts it.
		if (!TextUtils.isEmpty(flv)){
			micListPresenter.startPlayer(flv);
		}else{
			micListPresenter.stopPlayer();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.voice_room_edit_chat) {
			// The ban check comes before the login check, so a banned user gets the ban toast even
			// when logged out.
			if (isBannedSpeak) {
				ToastUtils.showToast(getResources().getString(R.string.voice_chat_banned_speak));
				return;
			}

			if (!VoiceUserInfoUtils.isLoginWithTips(SessionActivity.this)) {
				return;
			} else {
				// Created once and reused; it reports keyboard changes to onKeyBoardChange, and on
				// dismissal it triggers onDismiss, which scrolls the chat to the bottom.
				if (inputDialog == null) {
					inputDialog = new VoiceInputDialog(this);
					inputDialog.addOnGlobalLayoutListener(SessionActivity.this);
					inputDialog.setOnDismissListener(SessionActivity.this);

				}
				inputDialog.show();
			}

		} else if (id == R.id.voice_room_send_gift) {
			showGiftBox(null,null);
		}else if (id == R.id.iv_reception_head){
			// A free host seat is taken by requesting the mic; an occupied seat opens that user's
			// card with priv "3".
			if (TextUtils.isEmpty(receptionBean.getUid())){
				if (VoiceUserInfoUtils.isLoginWithTips(SessionActivity.this)) {
					micListPresenter.connectMIC(receptionBean);
				}
			}else{
				showUserInfo(receptionBean.getUid(),"3");
			}
		}else if (id == R.id.voice_room_exit) {
			finish();
		}else if (id == R.id.tv_reception_disconect){
			if (VoiceUserInfoUtils.isLoginWithTips(SessionActivity.this)){
				if (dialogUtils == null){
					dialogUtils = new DialogUtils(this);
				}
				// Asks for confirmation before closing the host mic; DisconnectConfirmListener
				// handles the button pressed.
				dialogUtils.createConfirmDialog(1021,ContextHolder.getContext().getString(R.string.tip_show_tip_title),
                        ContextHolder.getContext().getString(R.string.mic_close_tip), "取消", "确定",
                        new DisconnectConfirmListener(this)).show();
			}
		} else if (id == R.id.voice_room_mic){
			if (VoiceUserInfoUtils.isLoginWithTips(SessionActivity.this)){
				if (micButton.isSelected()){
					micListPresenter.closeMICSound(micBean);
				}else{
					micListPresenter.openMICSound(micBean);
				}
			}
		} else if(id == R.id.voice_room_contribute_list){
			//贡献榜
			Intent intent = new Intent(this,SessionRankActivity.class);
			intent.putExtra("rid",roomId);
			startActivity(intent);
		} else if(id == R.id.voice_room_play_introduce){
			//玩法
			VoicePlayIntroductionActivity.startSelf(this,roomId);
		}else if (id == R.id.voice_room_reception_setting){
			//玩法设置
			if (VoiceUserInfoUtils.isLoginWithTips(SessionActivity.this)){
				// roomBean stays null until handleVoiceRoom has delivered the room data.
				if (roomBean == null){
					ToastUtils.showToast(ContextHolder.getContext().getString(R.string.vocie_non_getdata));
					return;
				}
				VoiceGuildInfoBean guildInfo = roomBean.getGuildInfo();
				VocieParamInfoBean paramInfo = roomBean.getRoomParamInfo();
				if (paramInfo == null || guildInfo == null){
					return;
				}
				// A room without operation settings gets an empty bean so the guild memo can still
				// be passed to the settings screen.
				VocieParamInfoBean.OperationBean operationBean = paramInfo.getOperation();
				if (operationBean == null){
					operationBean = new VocieParamInfoBean.OperationBean();
				}
				operationBean.setMemo(guildInfo.getMemo());
				VoicePlaySettingActivity.startSelf(this,roomId,operationBean);
			}
		}
	}

	@Override
	public void handleVoiceRoom(@NonNull VoiceRoomBean voiceRoomBean) {
		this.roomBean = voiceRoomBean;

		//主持人的称号设置
		if (roomBean != null && roomBean.getGuildInfo() != null && roomBean.getGuildInfo().getMemo() != null){
			String alias = roomBean.getGuildInfo().getMemo().getAlias();
			if (!TextUtils.isEmpty(alias)){
				actorTitle.setText(alias);
			}
		}

		List<VoiceGiftType> giftTypes = voiceRoomBean.getGiftListConfig();
		// The gift box exists only when the room sends a non-empty gift config; otherwise
		// showGiftBox shows an error toast.
		if (giftTypes != null && giftTypes.size() > 0){
			GuildGiftStorage.getInstance().saveGiftInfo(giftTypes);
			giftBoxDialog = new GuildGiftBoxDialog(this,this,GuildGiftStorage.getInstance().getShowGiftDatas(),new SessionGiftSendListener(this));
		}
		//直播流地址更新
		updateLivePlayer(voiceRoomBean.getLiveInfo().getFlvtitle());

		List<VoiceRoomRankUserBean> rankUserBeans= voiceRoomBean.getRank7Info();
		if ( rankUserBeans != null && rankUserBeans.size() > 0){
			// The array is rebuilt only when rank data is present, so an empty or missing list
			// leaves the previous array in place.
			topRankRids = new String[rankUserBeans.size()];
			for (int i = 0; i < rankUserBeans.size() ; i ++ ){
				VoiceRoomRankUserBean bean = rankUserBeans.get(i);
				topRankRids[i] = bean.getRid();
			}

			//排序后用来做二分查找
			Arrays.sort(topRankRids);
		}


	}

	/**
	 * The gift button passes null name and uid; other callers can target a specific user.
	 */
	final void showGiftBox(String uname,String uid) {
		if (giftBoxDialog == null){
			ToastUtils.showToast(getResources().getString(R.string.guild_gift_box_create_error));
			return;
		}
		giftBoxDialog.setToUser(uname, uid);
		giftBoxDialog.show();
	}


	
	@Override
	public void error() {
		// Shows the toast first, then closes the room through CloseRoomRunnable after 1000 ms so
		// the message can be read.
		ToastUtils.showToast("网络错误,房间即将关闭");
		exitHandler.postDelayed(new CloseRoomRunnable(this), 1000);
		
	}

	ExitHandler exitHandler = new ExitHandler(this);

	static void onExitMessage() {
	}
	
	/**
	 * Handler that posts the delayed close from error(); its message handling acts only while the
	 * owner is non-null.
	 */
	static final class ExitHandler extends WeakHandler<SessionActivity> {

		public ExitHandler(SessionActivity owner) {
			super(owner);
		}

		@Override
		public final void onHandleMessage(SessionActivity owner, Message msg) {
			if (owner != null) {
				SessionActivity.onExitMessage();
			}
		}
	}

	@Override
	public void showLoding() {
		// The shade covers the screen during loading and takes the same click listener as other
		// views.
		shadeView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void dismissLoding() {
		shadeView.setVisibility(View.GONE);
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.d(TAG, "onResume : ");

		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}
	
	@Override
	protected void onPause() {
		super.onPause();

		LogUtils.d(TAG, "onPause : ");


		// 取消屏幕常亮
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// An open gift box is dismissed whenever the screen leaves the foreground.
		if (giftBoxDialog != null && giftBoxDialog.isShowing() ){
			giftBoxDialog.dismiss();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (giftBoxDialog != null){
			giftBoxDialog.onDestroy();
		}

		if (micListPresenter != null){
			// The mic seat is handed to the presenter for its own cleanup, and the field is then
			// nulled.
			micListPresenter.onDestroy(micBean);
			micListPresenter = null;
		}
		if (animControl != null){
			animControl.release();
		}

		stopSocket();
		// Cancels main-thread deliveries still queued by dispatchOnMainThread.
		mRoomCompositeDisposable.dispose();
		// 解绑登录状态的监听
		EventManager.getDefault().detach(eventObserver, VoiceLoginEvent.class);
		// 应用切前后台的监听
		EventManager.getDefault().detach(eventObserver, ToAppForegroundEvent.class);
		EventManager.getDefault().detach(eventObserver, ToAppBackgroundEvent.class);

		if (sessionPresenter != null){
			sessionPresenter.detachView();
		}
		if (inputDialog != null){
			inputDialog.removeOnGlobalLayoutListener(this);
		}
		ConversationActivity.sLockVoice = false;
		// Undoes the call listener registration made at the end of onCreate.
		SingleCallActivity.unRegistRongCallListener();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only the input dialog registers this listener, so closing it returns the chat to its
		// newest message.
		roolChatBottom();
	}

	@Override
	public void onKeyBoardChange(boolean isShow, int height) {
		LogUtils.e(TAG, "onKeyBoardChange -> isShow -> " + isShow + "height : -> " + height);
		// Posting to the root layout defers the layout change to the UI thread's queue instead of
		// running it inside the layout callback.
		rootLayout.post(new KeyBoardChangeRunnable(this, isShow, height));
	}

	/**
	 * 聊天列表滚动到底部
	 */
	public void roolChatBottom() {

		if (chatPage != null){
			chatPage.setSelection();
		}

	}

	/**
	 * 发送公聊消息
	 * @param text 消息内容
	 */
	public void sendPublicChat(String text){
		// Drops the text silently when no socket handler exists.
		if (socketHandler != null){
			socketHandler.sendMsg(text);
		}
	}

	@Override
	public void onVoicePublicChatClickable(VoiceMainPageBean voiceMainPageBean) {
		// Tapping a chat entry opens that sender's card with the sender's own priv value.
		if (voiceMainPageBean != null ){
			showUserInfo(voiceMainPageBean.getUid(),voiceMainPageBean.getPriv());
		}
	}

	@Override
	public VoiceSocketHandler getSocket() {
		return socketHandler;
	}

	final void showUserInfo(String uid,String priv) {
		if (userInfoDialog == null ){
			// Without a room id or auth data the dialog cannot be built, so the tap does nothing.
			if (TextUtils.isEmpty(roomId) || authBean == null){
				return;
			}
			userInfoDialog = new VoiceUserInfoDialog(mActivity,roomId,authBean.getUserIdentity(),this);
			userInfoDialog.setOnClickListener(new UserInfoClickListener(this));

		}
		// The one dialog is reused, and getData reloads it for each uid.
		userInfoDialog.getData(uid,priv);
		userInfoDialog.show();
	}

	void setNormalSpeakState() {
		isBannedSpeak = false;
		editChat.setTextColor(getResources().getColor(R.color.voice_chat_hint_text_color));
		editChat.setText(getString(R.string.voice_chat_hint));
	}

	void setBannedSpeakState() {
		isBannedSpeak = true;
		editChat.setTextColor(getResources().getColor(R.color.red_pay_text));
		editChat.setText(getString(R.string.str_speak_state_no));
	}

	void updateInputSpeakState() {
		// Keeps an open input dialog in line with the ban state shown on the chat field.
		if (inputDialog != null) {
			inputDialog.updateSpeakState();
		}
	}

	/**
	 * 切到主线程处理数值
	 */
	void dispatchOnMainThread(int value) {
		// Wraps the value in Observable.just and delivers it on the main thread to
		// SessionIntConsumer; callers can use it from any thread.
		if (mRoomCompositeDisposable != null) {
			mRoomCompositeDisposable.add(Observable.just(value).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new SessionIntConsumer(this)));
		}
	}

	void addChatMessage(RoommsgBean roommsgBean) {
		if (roommsgBean != null) {
			// 最多保留200条消息
			if (chatMessages.size() >= 200) {
				chatMessages.remove(0);
			}
			chatMessages.add(roommsgBean);
			notifyChatChanged();
		}
	}

	void setAnimOffset(int height) {
		if (animControl != null) {
			// The vertical offset is chatHeight minus the given height: with chatHeight 150 and
			// height 600 it is -450, and with height 0 it is 150.
			animControl.setOffset(0, chatHeight - height);
		}
	}

	void showErrorAndFinish(ErrorBean errorBean) {
		// The error text is handed to DialogActivity as "msg", and this room closes.
		Intent intent = new Intent(this, DialogActivity.class);
		intent.putExtra("msg", errorBean.getContent());
		startActivity(intent);
		finish();
	}

	boolean isTopRank(String rid) {
		// Returns false until rank data has arrived; binarySearch relies on the array sorted in
		// handleVoiceRoom.
		return topRankRids != null && Arrays.binarySearch(topRankRids, rid) >= 0;
	}

	void updateReceptionView() {
		receptionName.setText(receptionBean.getAlias());
		receptionHead.setImageURI(receptionBean.getPicuser());
		// The close-mic control is shown only when the seat bean allows closing.
		if (receptionBean.isCanClose()) {
			disconnectView.setVisibility(View.VISIBLE);
		} else {
			disconnectView.setVisibility(View.GONE);
		}
		// Name colour tells a free seat apart from an occupied one.
		if (TextUtils.isEmpty(receptionBean.getUid())) {
			receptionName.setTextColor(getResources().getColor(R.color.mic_list_position_default_color));
		} else {
			receptionName.setTextColor(getResources().getColor(R.color.mic_list_position_color));
		}
		String locatVolume = receptionBean.getLocatVolume();
		LogUtils.d("SessionMICListAadpter", "mReceptionBean---" + receptionBean.toString());
		// 优先使用本地音量状态
		if (!TextUtils.isEmpty(locatVolume)) {
			// A non-empty local volume overrides the server value: "1" shows and animates the
			// circle, and any other value hides it; only an empty local value lets the server
			// volume decide.
			if ("1".equals(locatVolume)) {
				circleView.setVisibility(View.VISIBLE);
				circleView.start();
			} else {
				circleView.setVisibility(View.GONE);
				circleView.stop();
			}
		} else if ("1".equals(receptionBean.getVolume())) {
			circleView.setVisibility(View.VISIBLE);
			circleView.start();
		} else {
			circleView.setVisibility(View.GONE);
			circleView.stop();
		}
	}

	void restartSocket() {
		// Stops the current connection before a new handler replaces the field.
		stopSocket();
		initSocket();
	}

	boolean setMarked() {
		marked = true;
		// Always returns true after setting the flag.
		return true;
	}

	void handleSocketError(ErrorBean errorBean) {
		// With flag "001", only the three listed types show their content as a toast and other
		// types are ignored; any other flag goes to HandleErrorUtils.
		if ("001".equals(errorBean.getFlag())) {
			if ("priv_stopguildmsg".equals(errorBean.getT()) || "priv_guildrecover".equals(errorBean.getT())
					|| "priv_guildkill".equals(errorBean.getT())) {
				ToastUtils.showToast(errorBean.getContent());
			}
		} else {
			HandleErrorUtils.handleVoiceErrorResult(errorBean.getFlag(), errorBean.getContent(), this);
		}
	}

}
