/*
 * Singleton that starts the voice module and tells registered OnInitVoiceListener views which
 * panels to show, based on the logged-in user's voice profile. init connects RongCloud on every
 * call. Its one-time part registers an order broadcast receiver, attaches login-related observers,
 * sets up JPush and the Zego SDK, and calls initData. refreshVoiceState requests the profile and
 * sets connectState to CONNNETING. The static helpers, given the manager, store a result and move
 * to SUCCESS, retry up to twice, or reset to DEFAULT. registerVoiceData replays the current state
 * whenever a listener registers.
 */
package cn.v6.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.constants.CustomBroadcast;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.LogoutingEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.NewInstance;
import cn.v6.garnetro.v6library.routers.VoiceModuleable;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.activity.OrderDisposeActivity;
import cn.v6.voicechat.engine.PushRegEngine;
import cn.v6.voicechat.engine.VoiceOrderInitEngine;
import cn.v6.voicechat.engine.VoiceUseravatarEngine;
import cn.v6.voicechat.event.PerfectInfroEvent;
import cn.v6.voicechat.event.VoiceLoginEvent;

import com.zego.audioroom.ZegoApiManager;

import io.rong.calllib.RongCallClient;

import java.util.concurrent.CopyOnWriteArrayList;

public class InitVoiceManager implements VoiceModuleable {

	private static InitVoiceManager instance = null;
	private static final String TAG = InitVoiceManager.class.getSimpleName();

	private boolean initialized = false;

	/**
	 * registerVoiceData branches on this: CONNNETING while a fetch is pending, SUCCESS after
	 * onUseravatarLoaded, DEFAULT otherwise.
	 */
	ConnetState connectState = ConnetState.DEFAULT;

	/**
	 * Counts refetches after failures; resetVoiceState and clearVoiceState set it back to 0.
	 */
	int loginRetryCount = 0;

	public enum ConnetState {
		DEFAULT, CONNNETING, SUCCESS
	}

	private VoiceUseravatarEngine useravatarEngine;

	/**
	 * Each notify loop iterates over a snapshot, so listeners can register or unregister during a
	 * callback without breaking the loop.
	 */
	CopyOnWriteArrayList<OnInitVoiceListener> listeners = new CopyOnWriteArrayList<OnInitVoiceListener>();

	private OrderReceiver receiver;

	private EventObserver loginObserver;

	private EventObserver logoutObserver;

	private EventObserver perfectInfoObserver;

	private EventObserver logoutingObserver;

	PushRegEngine pushRegEngine = new PushRegEngine();

	/**
	 * Only stored and returned here, through setLiveConnectionStatus and getLiveConnectionStatus.
	 */
	private boolean liveConnected = false;

	public interface OnInitVoiceListener {
		void onSyncError();

		void showLoading();

		void hideLoading();

		void showSignView(boolean show);

		void showPerfectSkillView(boolean needShowTipDialog);

		void showPerfectInfoView(boolean show);

	}

	private InitVoiceManager() {

	}

	@NewInstance
	public static InitVoiceManager getInstance() {
		// Creation happens under the class lock, so concurrent first calls share one instance.
		synchronized (InitVoiceManager.class) {
			if (instance == null) {
				synchronized (InitVoiceManager.class) {
					instance = new InitVoiceManager();
				}
			}
		}

		return instance;
	}

	public void initData() {
		// The engine is created once, with a callback bound to this manager, and every refresh
		// reuses it.
		if (useravatarEngine == null) {
			useravatarEngine = new VoiceUseravatarEngine(new UseravatarCallback(this));
		}
		refreshVoiceState();
	}

	final void refreshVoiceState() {
		// When logged in, listeners show loading and the profile is requested with the login uid
		// and the stored encpass; the answer arrives later through the engine callback. When
		// logged out, loading is hidden and the skill prompt is turned off, and connectState is
		// left as it is.
		if (UserInfoUtils.isLogin()) {
			notifyListenersLoading();

			connectState = ConnetState.CONNNETING;
			useravatarEngine.getUseravatar(UserInfoUtils.getLoginUID(), Provider.readEncpass(ContextHolder.getContext()));
		} else {
			for (OnInitVoiceListener listener : listeners) {
				listener.hideLoading();
			}
			for (OnInitVoiceListener listener : listeners) {
				listener.showPerfectSkillView(false);
			}
		}
	}

	/**
	 * 语音用户信息获取成功后更新状态并注册推送
	 */
	static void onUseravatarLoaded(InitVoiceManager manager, VoiceUseravatarBean bean) {
		// The bean is stored before listeners are notified, because notifyListenersSuccess reads
		// its flags from VoiceUserInfoUtils.
		VoiceUserInfoUtils.setVoiceUseravatarBean(bean);
		manager.connectState = ConnetState.SUCCESS;
		manager.notifyListenersSuccess();
		String loginUid = UserInfoUtils.getLoginUID();
		String encpass = Provider.readEncpass();
		// With JPush enabled, push is resumed and the alias is set to "s" plus the bean's sid,
		// with the current time cut to an int as the sequence number. The server registration flag
		// pair depends on that setting. A VoiceLoginEvent is broadcast at the end.
		if (isJPushEnabled()) {
			JPushInterface.resumePush(ContextHolder.getContext());
			JPushInterface.setAlias(ContextHolder.getContext(), (int) System.currentTimeMillis(), "s" + bean.getSid());
			manager.pushRegEngine.regPush("0", "1", loginUid, encpass);
		} else {
			manager.pushRegEngine.regPush("2", "0", loginUid, encpass);
		}
		EventManager.getDefault().nodifyObservers(new VoiceLoginEvent(), "0");
	}

	static void clearVoiceState(InitVoiceManager manager) {
		// Same steps as resetVoiceState, run on the manager passed in.
		manager.loginRetryCount = 0;
		for (OnInitVoiceListener listener : manager.listeners) {
			listener.hideLoading();
			listener.showSignView(true);
			listener.showPerfectSkillView(false);
		}
		manager.connectState = ConnetState.DEFAULT;
	}

	/**
	 * 获取失败时最多重试两次，之后标记为用户信息错误
	 */
	static void retryOrReportError(InitVoiceManager manager) {
		// With the count starting at 0, the first and second failures refetch (count 1, then 2).
		// The third marks USERINFO_ERROR and resets, which also returns the count to 0.
		if (manager.loginRetryCount < 2) {
			manager.loginRetryCount++;
			manager.refreshVoiceState();
		} else {
			VoiceUserInfoUtils.setVoiceLoginError(VoiceUserInfoUtils.VoiceLoginError.USERINFO_ERROR);
			manager.resetVoiceState();
		}
	}

	static void unregisterPush(InitVoiceManager manager) {
		String loginUid = UserInfoUtils.getLoginUID();
		String encpass = Provider.readEncpass();
		// JPush is stopped only when it is enabled, and the registration then uses the flag pair
		// for that setting.
		if (isJPushEnabled()) {
			JPushInterface.stopPush(ContextHolder.getContext());
			manager.pushRegEngine.regPush("2", "1", loginUid, encpass);
		} else {
			manager.pushRegEngine.regPush("2", "0", loginUid, encpass);
		}
	}

	public void registerVoiceData(OnInitVoiceListener listener) {
		// A listener is never added twice. The replay below still runs on every call and reaches
		// all listeners, not only the new one.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}

		// CONNNETING shows loading everywhere, SUCCESS replays the result, and DEFAULT starts a
		// new fetch.
		if (connectState == ConnetState.CONNNETING) {
			notifyListenersLoading();
		} else if (connectState == ConnetState.SUCCESS) {
			notifyListenersSuccess();
		} else {
			initData();
		}
	}

	final void notifyListenersSuccess() {
		LogUtils.e("InitVoiceManager", "list---" + listeners.size());
		for (OnInitVoiceListener listener : listeners) {

			// The sign view shows for non-actors, and the profile view shows while info is
			// incomplete. For actors, the skill prompt appears when skill_num is empty or "0".
			listener.showSignView(!VoiceUserInfoUtils.isActor());
			listener.showPerfectInfoView(!VoiceUserInfoUtils.isPerfectInfo());
			listener.hideLoading();

			if (VoiceUserInfoUtils.isActor()) {
				String skillNumString = VoiceUserInfoUtils.getVoiceUserBean().getSkill_num();
				listener.showPerfectSkillView(TextUtils.isEmpty(skillNumString) || "0".equals(skillNumString));
			} else {
				listener.showPerfectSkillView(false);
			}
		}

	}

	private void notifyListenersLoading() {
		for (OnInitVoiceListener listener : listeners) {
			listener.showLoading();

		}
	}

	/**
	 * Returns to DEFAULT with the retry count cleared, so the next registerVoiceData starts a new
	 * fetch.
	 */
	final void resetVoiceState() {
		loginRetryCount = 0;
		for (OnInitVoiceListener listener : listeners) {
			listener.hideLoading();
			listener.showSignView(true);
			listener.showPerfectSkillView(false);
		}
		connectState = ConnetState.DEFAULT;
	}

	public void unRegisterVoiceDataListener(OnInitVoiceListener listener) {
		listeners.remove(listener);
	}

	/**
	 * JPush是否开启
	 *
	 * @return true 开 , false 关
	 */
	static boolean isJPushEnabled() {
		// The stored "jpush" value must equal "1". When it is unset, the default is "0" on devices
		// flagged by a device check in AppInfoUtils and "1" elsewhere.
		return "1".equals(SharedPreferencesUtils.get(0, "jpush", AppInfoUtils.isXiaomi() ? "0" : "1"));
	}

	private static final class OrderReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// The received intent is reused as the launch intent. FLAG_ACTIVITY_NEW_TASK is set
			// because a receiver's context need not be an activity, and the "new_order" list is
			// copied to "voiceorder" for OrderDisposeActivity.
			if (CustomBroadcast.VOICE_NEW_ORDER.equals(intent.getAction())) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, OrderDisposeActivity.class);
				intent.putParcelableArrayListExtra("voiceorder", intent.getParcelableArrayListExtra("new_order"));
				context.startActivity(intent);
			}
		}
	}

	@Override
	public void init(Context context) {
		// This call runs on every init; only the block below is guarded by the flag.
		VoiceChat.getInstance().connectRongCloud();
		if (!initialized) {
			receiver = new OrderReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(CustomBroadcast.VOICE_NEW_ORDER);
			context.registerReceiver(receiver, filter);
			initData();

			loginObserver = new LoginObserver(this);
			logoutObserver = new LogoutObserver(this);
			perfectInfoObserver = new PerfectInfoObserver(this);
			logoutingObserver = new LogoutingObserver(this);
			EventManager.getDefault().attach(loginObserver, LoginEvent.class);
			EventManager.getDefault().attach(logoutObserver, LogoutEvent.class);
			EventManager.getDefault().attach(perfectInfoObserver, PerfectInfroEvent.class);
			EventManager.getDefault().attach(logoutingObserver, LogoutingEvent.class);

			VoiceOrderInitEngine initEngine = new VoiceOrderInitEngine();
			initEngine.init();

			String loginUid = UserInfoUtils.getLoginUID();
			String encpass = Provider.readEncpass();
			// With JPush enabled, it is initialised, then registered as active when logged in or
			// stopped when not. With it disabled, only the server registration with the disabled
			// flags is sent.
			if (isJPushEnabled()) {
				JPushInterface.setDebugMode(false);
				JPushInterface.init(ContextHolder.getContext());
				if (VoiceUserInfoUtils.isLogin()) {
					pushRegEngine.regPush("0", "1", loginUid, encpass);
				} else {
					JPushInterface.stopPush(ContextHolder.getContext());
					pushRegEngine.regPush("2", "1", loginUid, encpass);
				}
			} else {
				pushRegEngine.regPush("2", "0", loginUid, encpass);
			}

			// Zego setup: production environment and business type 0 are set before initSDK.
			ZegoApiManager.getInstance().setUseTestEvn(false);
			ZegoApiManager.getInstance().setBusinessType(0);
			ZegoApiManager.getInstance().initSDK();

			// The flag is set last, so an exception anywhere in the block leaves the one-time
			// setup to run again on the next call.
			initialized = true;
		}

		LogUtils.e(TAG,
				"getSystemVersion---" + AppInfoUtils.getSystemVersion() + "========" + AppInfoUtils.getDeviceBrand());
	}

	@Override
	public void destroy(Context context) {
		// The receiver is unregistered and nulled, so a second destroy skips it; the observers are
		// detached on every call.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		EventManager.getDefault().detach(loginObserver, LoginEvent.class);
		EventManager.getDefault().detach(logoutObserver, LogoutEvent.class);
		EventManager.getDefault().detach(perfectInfoObserver, PerfectInfroEvent.class);
		EventManager.getDefault().detach(logoutingObserver, LogoutingEvent.class);
	}

	@Override
	public boolean isVoiceCallsConnect() {
		RongCallClient instance = RongCallClient.getInstance();
		// A call counts as connected only while RongCallClient exists and has a non-null call
		// session.
		return instance != null && instance.getCallSession() != null;
	}

	@Override
	public boolean getLiveConnectionStatus() {
		return liveConnected;
	}

	@Override
	public void setLiveConnectionStatus(boolean isConnected) {
		liveConnected = isConnected;
	}
}
