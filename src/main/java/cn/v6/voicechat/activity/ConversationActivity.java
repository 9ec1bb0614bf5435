package cn.v6.voicechat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImageLoaderUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.VoiceChat;
import cn.v6.voicechat.bean.OrderRewardBean;
import cn.v6.voicechat.bean.SimpleUserInfoBean;
import cn.v6.voicechat.bean.VoiceOrderBean;
import cn.v6.voicechat.engine.OrderOperateEngine;
import cn.v6.voicechat.fragment.CustomConversationFragment;
import cn.v6.voicechat.mvp.interfaces.IMOrderViewable;
import cn.v6.voicechat.presenter.IMOrderPresenter;
import cn.v6.voicechat.presenter.SimpleUserInfoPresenter;
import cn.v6.voicechat.widget.OrderStatusView;
import cn.v6.voicechat.widget.PullOperatePop;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

/**
 * 会话页面
 */
public class ConversationActivity extends BaseFragmentActivity implements
		IMOrderViewable {
	/**
	 * Parsed in onCreate from the last path segment of the launch URI.
	 */
	private Conversation.ConversationType conversationType;

	/**
	 * This is shared by all instances. The three-argument startPrivateChat resets it to false. The
	 * overload with lockVoice sets it to that flag.
	 */
	public static boolean sLockVoice = false;

	/**
	 * Peer id from the "targetId" query parameter; the popup, the fragment URI and both presenters
	 * use it.
	 */
	String targetId;
	private String title;
	PullOperatePop operatePop;
	private ImageView avatarView;
	private ImageView rewardIcon;

	private IMOrderPresenter orderPresenter;
	private OrderStatusView orderStatusView;
	private EventObserver messageObserver = new MessageObserver(this);

	private EventObserver orderRewardObserver = new OrderRewardObserver(this);

	/**
	 * Set by handleData when order data arrives; it must be non-null before showOrderConfirmDialog
	 * runs.
	 */
	VoiceOrderBean order;
	SimpleUserInfoBean userInfo;

	Context context;
	DialogUtils dialogUtils;

	// 按操作类型弹出对应的确认提示
	static void showOrderConfirmDialog(ConversationActivity activity, int type,
			OrderOperateEngine engine) {
		if (activity.dialogUtils == null) {
			activity.dialogUtils = new DialogUtils(activity.context);
		}
		String notice = null;
		// Type 1 is cancel, 3 refuse and 4 pay; any other type, and any order with an empty
		// notice, leaves notice empty and no dialog appears.
		switch (type) {
		case 1:
			notice = activity.order.getOrder_cancel_confirm_notice();
			break;
		case 3:
			notice = activity.order.getOrder_refuse_confirm_notice();
			break;
		case 4:
			notice = activity.order.getPay_confirm_notice();
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(notice)) {
			activity.dialogUtils.createConfirmDialog(0,
					activity.context.getString(R.string.voice_tip), notice,
					activity.context.getString(R.string.Cancel),
					activity.context.getString(R.string.Ensure),
					new OrderConfirmListener(activity, type, engine)).show();
		}
	}

	/**
	 * Request code 12 makes onActivityResult reload the order whatever the comment screen returns.
	 */
	static void startAddComment(ConversationActivity activity) {
		Intent intent = new Intent(activity, AddProfileCommentActivity.class);
		intent.putExtra(VoiceOrderActivity.VOICE_ORDER_BEAN, activity.order);
		activity.startActivityForResult(intent, 12);
	}

	/**
	 * Only a user of type "2" gets a profile page, opened with the peer id as "sid"; others show a
	 * toast, and nothing happens before userInfo has loaded.
	 */
	static void openActorPage(ConversationActivity activity) {
		if (activity.userInfo != null) {
			Intent intent = new Intent();
			if ("2".equals(activity.userInfo.getUtype())) {
				intent.setClass(activity, VoiceActorActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("sid", activity.targetId);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else {
				ToastUtils.showToast(activity.getString(R.string.voice_player_header));
			}
		}
	}

	/**
	 * Plain entry point, always opened with the voice unlocked.
	 */
	public static void startPrivateChat(Context context, String uid, String alias) {
		sLockVoice = false;
		startPrivateChat(context, uid, alias, false);
	}

	/**
	 * Opens this screen itself with the conversation URI that RongIM.startPrivateChat builds: in
	 * this program the IM6 chat declares the rong:// conversation filter, so the implicit intent
	 * would open that one.
	 */
	public static void startPrivateChat(Context context, String uid,
			String alias, boolean lockVoice) {
		sLockVoice = lockVoice;
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
				.appendQueryParameter("targetId", uid)
				.appendQueryParameter("title", alias == null ? "" : alias).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClass(context, ConversationActivity.class);
		// Starting an activity from a non-Activity context requires a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.voice_activity_conversation);
		// the chat sends and receives as the voice user: connect as him if IM6 holds the connection
		VoiceChat.getInstance().connectRongCloud();
		Intent intent = getIntent();
		// The launch intent must carry a URI such as the one startPrivateChat builds; without data
		// these calls fail.
		targetId = intent.getData().getQueryParameter("targetId");
		title = intent.getData().getQueryParameter("title");
		// The segment is upper-cased to match the enum constant names; a segment that matches none
		// makes valueOf throw IllegalArgumentException.
		String conversationType = intent.getData().getLastPathSegment()
				.toUpperCase(Locale.getDefault());
		this.conversationType = Conversation.ConversationType
				.valueOf(conversationType);

		title = getIntent().getData().getQueryParameter("title");
		VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.voice_title_bar);
		VoiceTitleBar.init(titleBar, title);
		View customView = VoiceTitleBar.setCenterTextIcon(titleBar, title,
				0,
				new TitleClickListener(this));
		// Looks for the avatar ImageView as the first child of the first LinearLayout inside the
		// title's FrameLayout; if the title view is built differently, avatarView stays null and
		// handleData skips the avatar.
		if (customView != null && customView instanceof FrameLayout
				&& ((FrameLayout) customView).getChildCount() > 0
				&& ((FrameLayout) customView).getChildAt(0) != null
				&& ((FrameLayout) customView).getChildAt(0) instanceof LinearLayout
				&& ((LinearLayout) ((FrameLayout) customView).getChildAt(0))
						.getChildCount() > 0
				&& ((LinearLayout) ((FrameLayout) customView).getChildAt(0))
						.getChildAt(0) != null
				&& ((LinearLayout) ((FrameLayout) customView).getChildAt(0))
						.getChildAt(0) instanceof ImageView) {
			avatarView = (ImageView) ((LinearLayout) ((FrameLayout) customView)
					.getChildAt(0)).getChildAt(0);
		}
		VoiceTitleBar.setLeftReturn(titleBar, this);
		VoiceTitleBar.setRightIcon(titleBar, R.drawable.voice_more_selector,
				new MoreClickListener(this));
		orderStatusView = (OrderStatusView) findViewById(R.id.order_status);
		orderStatusView.setButtonListener(new OrderButtonListener(this));
		rewardIcon = (ImageView) findViewById(R.id.iv_reward_icon_send);
		rewardIcon.setImageResource(R.drawable.voice_reward_send_selector);
		rewardIcon.setVisibility(View.VISIBLE);
		rewardIcon.setOnClickListener(new RewardSendClickListener(this));
		// The popup is tied to this peer and loads its data straight away.
		operatePop = new PullOperatePop(this, targetId);
		operatePop.updateData();
		final Conversation.ConversationType type = this.conversationType;
		final String id = targetId;
		CustomConversationFragment fragment = (CustomConversationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.conversation);
		// The fragment gets its own conversation URI: lower-cased type name, a system flag query
		// parameter set to "true" and the peer id.
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
				.buildUpon().appendPath("conversation")
				.appendPath(type.getName().toLowerCase())
				.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
				.appendQueryParameter("targetId", id).build();

		fragment.setUri(uri);
		refreshOrderData();

		// 根据融云id 获取用户基本信息
		SimpleUserInfoPresenter userPresenter = new SimpleUserInfoPresenter(this);
		userPresenter.getInfo(UserInfoUtils.getLoginUID(),
				Provider.readEncpass(this), targetId);

		EventManager.getDefault().attach(messageObserver, Message.class);
		EventManager.getDefault().attach(orderRewardObserver,
				OrderRewardBean.class);

	}

	/**
	 * A new launch reloads the order for the stored targetId.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		refreshOrderData();
	}

	/**
	 * The presenter is created once and re-initialised with the current login on every refresh.
	 */
	final void refreshOrderData() {
		if (orderPresenter == null) {
			orderPresenter = new IMOrderPresenter(this);
		}
		String uid = UserInfoUtils.getLoginUID();
		String encpass = Provider.readEncpass(this);
		orderPresenter.init(uid, encpass, targetId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Order data reloads after request 12 or 13 whatever the outcome, and after any other
		// request that returns RESULT_OK.
		if (13 == requestCode || resultCode == Activity.RESULT_OK
				|| 12 == requestCode) {
			refreshOrderData();
		}
	}

	@Override
	public void handleData(Object o) {
		if (o instanceof VoiceOrderBean) {
			order = (VoiceOrderBean) o;
			orderStatusView.setOrder(order);

		} else if (o instanceof SimpleUserInfoBean) {
			userInfo = (SimpleUserInfoBean) o;
			// The peer's alias and avatar go into RongIM's user cache for the chat, and into the
			// title avatar when it was found.
			if (userInfo != null && !TextUtils.isEmpty(userInfo.getSid())) {
				UserInfo rongInfo = new UserInfo(userInfo.getSid(), userInfo
						.getAlias(), Uri.parse(userInfo.getAvatar()));
				RongIM.getInstance().refreshUserInfoCache(rongInfo);
				if (avatarView != null) {
					ImageLoaderUtil.showRoundCacheBitmap(avatarView, userInfo
							.getAvatar());
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.getDefault().detach(messageObserver, Message.class);
		EventManager.getDefault().detach(orderRewardObserver,
				OrderRewardBean.class);
	}

	@Override
	public void handleError(String errorCode, String msg) {
		HandleErrorUtils.handleErrorResult(errorCode, msg, this);
	}
}
