/*
 * Drives the in-room star widget. A state field decides what a click does and which texts show,
 * and requests go out through a countdown engine, a star-gain engine and the chat socket. The
 * countdown is a loop across two threads: CountDownRunnable formats the time on the single-thread
 * executor and posts a delayed message, and WeakHandler shows that time on the main thread and
 * resubmits the task with one second less, until the task posts the end message instead. The
 * constructor attaches login and logout observers, so detachEvent must be called when the room
 * goes away to detach them, stop the executor and drop pending messages.
 */
package cn.v6.garnetro.utils;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v6.room.bean.WrapRoomInfo;
import cn.v6.garnetro.engine.GainMobileStarsEngine;
import cn.v6.garnetro.engine.MobileStarTimeEngine;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.statistic.StatisticManager;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.MobileStarAnimationView;
import cn.v6.xiuchang.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MobileStarHelp {

	public static final int STATE_NULL = 4; // 未登录
	public static final int STATE_RECEIVE_AFTER = 5; // 领取后
	public static final int STATE_NOT_RECEIVE = 3; // 未领取
	public static final int STATE_COUNT_DOWN = 2; // 倒计时
	public static final int STATE_RECEIVE = 1; // 领取

	/**
	 * Held weakly so the helper does not keep the activity alive; every use checks for null first.
	 */
	final WeakReference<Activity> activityRef;
	private RoomActivityBusinessable activityBusiness;
	private RoomFragmentBusinessable fragmentBusiness;
	private RelativeLayout animatorLayout;
	private TextView timeText; // 倒计时文字框
	private TextView countText; // 惊喜星数量文字框

	private EventObserver loginObserver; // 登录观察者
	private EventObserver logoutObserver; // 登出观察者
	private GainMobileStarsEngine gainEngine; // 点击话筒领取星数据层
	private MobileStarTimeEngine timeEngine; // 获取倒计时数据层

	private TranslateAnimation animator;
	/**
	 * 每秒执行一次的倒计时任务
	 */
	private final CountDownRunnable countDownTask;
	/**
	 * 单线程池，用来执行倒计时任务
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * 通过弱引用持有本类的Handler，在主线程刷新倒计时UI
	 */
	final WeakHandler handler = new WeakHandler(this);

	/**
	 * Written by the countdown task on the executor thread and read on the main thread in
	 * handleClick, hence volatile; holds one of the STATE_ constants.
	 */
	volatile int state;
	/**
	 * 是否第一次倒计时
	 */
	boolean firstCountDown = true;

	/**
	 * One countdown tick. With remainingMillis 65000 it formats "01:05" and posts message 2 with
	 * arg1 64, delayed one second. With 500 it still posts, since ms is -500 > -1000, and arg1
	 * truncates to 0. The next run at 0 gives ms -1000, so it sets STATE_RECEIVE and posts message
	 * 1 at once.
	 */
	private static final class CountDownRunnable implements Runnable {

		private final WeakReference<MobileStarHelp> helpRef;
		private long remainingMillis;

		public CountDownRunnable(MobileStarHelp help) {
			helpRef = new WeakReference<MobileStarHelp>(help);
		}

		public final void setTime(long time) {
			remainingMillis = time;
		}

		@Override
		public final void run() {
			MobileStarHelp help = helpRef.get();
			if (null != help) {
				// 下一秒剩余的毫秒数
				long ms = remainingMillis - 1000;
				// 格式化为 分:秒
				String minute = String.valueOf(remainingMillis / 1000 / 60);
				String second = String.valueOf(remainingMillis / 1000 % 60);
				// Pads a single-digit part with a leading zero; longer minute values keep all
				// their digits.
				String time = (1 == minute.length() ? "0" + minute : minute) + ":" + (1 == second.length() ? "0" + second : second);
				if (ms > -1000) {
					help.state = STATE_COUNT_DOWN;
					Message msg = Message.obtain();
					msg.what = 2;
					// Whole seconds left after this tick; the handler turns them back into
					// milliseconds for the next run, so any sub-second remainder is dropped here.
					msg.arg1 = (int) (ms / 1000);
					msg.obj = time;
					help.handler.sendMessageDelayed(msg, 1000);
				} else {
					help.state = STATE_RECEIVE;
					help.handler.sendEmptyMessage(1);
				}

			}
		}
	}

	/**
	 * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
	 * constructs MobileStarHelp; it touches views, so that has to be the UI thread.
	 */
	public static class WeakHandler extends Handler {

		private final WeakReference<MobileStarHelp> helpRef;

		WeakHandler(MobileStarHelp help) {
			helpRef = new WeakReference<MobileStarHelp>(help);
		}

		@Override
		public void handleMessage(Message msg) {
			MobileStarHelp help = helpRef.get();
			if (null != help) {

				switch (msg.what) {
				case 1:// 倒计时结束
					help.showMobileStarUIState(MobileStarHelp.STATE_RECEIVE, null);
					break;
				case 2:// 倒计时中
					// After detachEvent has shut the executor down, a message already queued would
					// otherwise be resubmitted, and a shut-down ExecutorService rejects new tasks.
					if (help.executor.isShutdown()) {
						break;
					}
					help.showMobileStarUIState(MobileStarHelp.STATE_COUNT_DOWN, (String) msg.obj);
					// countDownTask is one shared instance; setting its time before each submit is
					// what moves the countdown forward.
					help.countDownTask.setTime(msg.arg1 * 1000L);
					help.executor.submit(help.countDownTask);
					break;

				}
			}
		}
	}

	/**
	 * The fragment's root view must already contain tv_mobile_star_time and tv_mobile_star_count,
	 * since both are looked up once here and used without null checks.
	 */
	public MobileStarHelp(Activity activity, RoomActivityBusinessable activityBusiness, RoomFragmentBusinessable fragmentBusiness, RelativeLayout animatorLayout) {

		activityRef = new WeakReference<Activity>(activity);
		this.activityBusiness = activityBusiness;
		this.fragmentBusiness = fragmentBusiness;
		this.animatorLayout = animatorLayout;
		View localView = this.fragmentBusiness.getRootView();
		this.timeText = ((TextView) localView.findViewById(R.id.tv_mobile_star_time));
		this.countText = ((TextView) localView.findViewById(R.id.tv_mobile_star_count));
		this.gainEngine = new GainMobileStarsEngine(new GainMobileStarsCallback(this));
		this.timeEngine = new MobileStarTimeEngine(new MobileStarTimeCallback(this));
		this.loginObserver = new LoginEventObserver(this);
		this.logoutObserver = new LogoutEventObserver(this);
		EventManager.getDefault().attach(this.loginObserver, LoginEvent.class);
		EventManager.getDefault().attach(this.logoutObserver, LogoutEvent.class);
		countDownTask = new CountDownRunnable(this);
	}

	public void detachEvent() {
		EventManager.getDefault().detach(this.loginObserver, LoginEvent.class);
		EventManager.getDefault().detach(this.logoutObserver, LogoutEvent.class);
		// shutdownNow interrupts a running tick, and removeCallbacksAndMessages(null) drops every
		// queued tick message, ending the loop from both sides.
		executor.shutdownNow();
		handler.removeCallbacksAndMessages(null);
	}

	public void handleClick(View view) {
		// 点击话筒
		if (view != null) {
			// Login is checked on every click, so a logged-out user always takes the login path,
			// whatever state the countdown left.
			if (!UserInfoUtils.isLogin()) {
				state = STATE_NULL;
			}
			switch (state) {
			case STATE_NULL:// 未登录
				goLogin();
				break;
			case STATE_NOT_RECEIVE: // 未领取，发送星礼
				sendMobileStarGift();
				break;
			case STATE_RECEIVE_AFTER: // 领取后，刷新状态并发送星礼
				getMobileStarState();
				sendMobileStarGift();
				break;
			case STATE_RECEIVE: // 点击获取星数
				// Only the receivable state is guarded against double clicks, because it starts a
				// claim request and an animation.
				if (FastDoubleClickUtil.isFastDoubleClick()) {
					return;
				}
				// Reads the chain stored by setReceiveProps: the clicked view's tag is the count
				// TextView, and that view's tag is the claim string. With no tags set, the click
				// does nothing.
				View imagView = (View) view.getTag();
				if (imagView != null) {
					String repertoryProps = (String) imagView.getTag();
					// 竖屏才有动画,竖屏由长宽来判断
					if (DensityUtil.getScreenWidth() <= DensityUtil.getScreenHeight()) {
						// 获得当前屏幕的Activity
						Activity activity = activityRef.get();
						// The fly animation is added to the window's decor view so it can draw
						// across the whole screen. It runs from the clicked view's window position
						// to the count view, shifted 2 dp left and 10 dp up.
						if (null != activity) {
							MobileStarAnimationView mobileStarAnimView = new MobileStarAnimationView(activity);
							// 获取Activity的DecorView
							ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
							decorView.addView(mobileStarAnimView);
							// 起点位置就是点击的位置
							int[] startLocation = new int[2];
							view.getLocationInWindow(startLocation);
							mobileStarAnimView.setStartPosition(new Point(startLocation[0], startLocation[1]));
							// 终点位置就是tag中view的位置
							int[] endLocation = new int[2];
							imagView.getLocationInWindow(endLocation);
							mobileStarAnimView
									.setEndPosition(new Point(endLocation[0] - DensityUtil.dip2px(2), endLocation[1] - DensityUtil.dip2px(10)));
							mobileStarAnimView.startBeizerAnimation();
						}

					}
					// Clearing both tags means a claim string is used only once; a second click
					// finds no tag until setReceiveProps runs again.
					imagView.setTag(null);
					view.setTag(null);
					// 点击获取
					this.gainEngine.getMobileStarWithRoom(repertoryProps);

					// Only the bounce is stopped here; this method leaves state at STATE_RECEIVE.
					stopAnimtion();
					// 统计点击
					StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "mobilestar",
							StatisticValue.getInstance().getRoomPageId());

				}

				break;
			case STATE_COUNT_DOWN: // 倒计时中
				sendMobileStarGift();
				break;
			}
		}

	}

	/**
	 * 停止动画
	 */
	public void stopAnimtion() {
		if (null != this.animator) {
			this.animator.cancel();
			this.animator = null;
		}
	}

	/**
	 * 当前礼物仓存信息，如果有惊喜星，则显示gift count
	 */
	public void receiveRepertoryGift(ArrayList<RepertoryBean> mList) {
		// A null list is ignored, and only the first entry with gift ID "463", the same ID
		// sendMobileStarGift sends, updates the count.
		if (null != mList) {
			for (RepertoryBean repertoryBean : mList) {
				if (repertoryBean.getGiftID().equals("463")) {
					showMobileStarCount(repertoryBean.getGifTotal());
					
					break;
				}
			}
		}
	}

	/**
	 * 倒计时给的领取凭证: 到时点话筒层 (animatorLayout) 时星飞向份数, 带着它去领
	 */
	final void setReceiveProps(String props) {
		// handleClick finds this claim only when the clicked view is the one tagged here,
		// animatorLayout.
		this.countText.setTag(props);
		this.animatorLayout.setTag(this.countText);
	}

	/**
	 * 能不能领取惊喜星
	 */
	public boolean canReceiveMobile() {
		return state == STATE_RECEIVE;
	}

	/**
	 * 获取领取话筒送星状态
	 */
	public void getMobileStarState() {
		// 如果已经登录，则请求数据，否则，显示未登录的UI
		if (UserInfoUtils.isLogin()) {
			// The result arrives through the MobileStarTimeCallback registered in the constructor,
			// not through a return value.
			this.timeEngine.getMobileStarCountDownTime();
		} else {
			state = STATE_NULL;
			// 未登录UI
			showMobileStarUIState(STATE_NULL, null);
		}
	}

	/**
	 * 给话筒层加上动画
	 */
	public void setAnimatorView(RelativeLayout animatorLayout) {
		// Bounces the layout vertically between -5 and +5 pixels every 200 ms, reversing forever
		// (repeat count -1); stopAnimtion cancels it.
		animator = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, -5.0f,
				Animation.ABSOLUTE, 5f);
		animator.setDuration(200);
		animator.setRepeatMode(Animation.REVERSE);
		animator.setRepeatCount(-1);
		animatorLayout.startAnimation(animator);
	}

	/**
	 * 显示拥有的惊喜星个数
	 */
	public void showMobileStarCount(String giftCount) {
		this.countText.setVisibility(View.VISIBLE);
		this.countText.setText(giftCount);
	}

	/**
	 * 按状态显示UI
	 * 
	 * @param state
	 *            STATE_RECEIVE、STATE_COUNT_DOWN、STATE_NOT_RECEIVE或STATE_NULL
	 * @param time
	 *            倒计时文字，格式 00:00
	 */
	public void showMobileStarUIState(int state, String time) {
		// 显示倒计时
		if (this.fragmentBusiness.isAdded()) {
			// The parameter shadows the state field, so this only changes views and leaves the
			// field as it was; nothing is drawn unless the fragment is attached.
			switch (state) {
			// 领取
			case STATE_RECEIVE:
				// 显示份数
				this.countText.setVisibility(View.VISIBLE);
				// 动画
				setAnimatorView(this.animatorLayout);
				this.timeText.setVisibility(View.VISIBLE);
				this.timeText.setText(ContextHolder.getContext().getString(R.string.room_mobile_star_receive));
				break;
			// 倒计时
			case STATE_COUNT_DOWN:
				// 显示份数
				this.countText.setVisibility(View.VISIBLE);
				this.timeText.setVisibility(View.VISIBLE);
				this.timeText.setText(time);
				break;
			// 未领取
			case STATE_NOT_RECEIVE:
				// 隐藏倒计时
				this.timeText.setVisibility(View.INVISIBLE);
				// 显示份数
				this.countText.setVisibility(View.VISIBLE);
				break;
			// Logged out: the count resets to "0" and is removed from layout with GONE, while the
			// time text shows the same receive label as STATE_RECEIVE.
			case STATE_NULL:
				// 未登录：清空并隐藏份数
				this.countText.setText("0");
				this.countText.setVisibility(View.GONE);
				this.timeText.setVisibility(View.VISIBLE);
				this.timeText.setText(ContextHolder.getContext().getString(R.string.room_mobile_star_receive));
				break;
			}

		}
	}

	/**
	 * 发送惊喜星礼物
	 */
	public void sendMobileStarGift() {
		WrapRoomInfo roomData = this.fragmentBusiness.getWrapRoomInfo();
		if (null != roomData && roomData.getRoominfoBean() != null) {
			// Does nothing, and shows no message, when room info is missing, the fragment is
			// detached or there is no chat socket.
			if (this.fragmentBusiness.isAdded() && activityBusiness.getChatSocket() != null) {
				String id = roomData.getRoominfoBean().getId();
				String rid = roomData.getRoominfoBean().getRid();
				activityBusiness.getChatSocket().sendGift(id, rid, "463", 1, 1, "");
			}
		}
	}

	/**
	 * 去登录
	 */
	public void goLogin() {
		// Falls back to a toast when the activity has already been collected.
		if (activityRef.get() != null) {
			HandleErrorUtils.showLoginDialog(activityRef.get());
		} else {
			ToastUtils.showToast("您还未登录");
		}
	}
}
